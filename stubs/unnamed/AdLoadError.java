// Stand-in for the ad SDK's load error.
package unnamed;

public class AdLoadError {
    public final int code;

    public AdLoadError(int code) {
        this.code = code;
    }
}
