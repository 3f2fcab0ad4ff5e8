// Stand-in for the ad SDK's ad request: it carries no targeting.
package unnamed;

public class AdRequestParams {
    public static class Builder {
        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
