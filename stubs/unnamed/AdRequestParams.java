package unnamed;

/**
 * Stand-in for the ad SDK's ad request: it carries no targeting.
 */
public class AdRequestParams {
    public static class Builder {
        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
