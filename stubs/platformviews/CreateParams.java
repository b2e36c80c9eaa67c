// Stand-in for Flutter's PlatformViewCreationRequest.
package platformviews;

/**
 * Carries no size or creation params, unlike Flutter's request.
 */
public class CreateParams {
    public final int viewId;
    public final String viewType;
    public final int direction;

    public CreateParams(int viewId, String viewType, int direction) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.direction = direction;
    }
}
