/* Stand-in for PermissionsDispatcher's PermissionRequest (permissions.dispatcher): what a rationale dialog answers with. */
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
