/*
 * Stand-in for the PermissionsDispatcher runtime (org.permissionsdispatcher:permissionsdispatcher): the request
 * handed to a rationale callback, which the user either lets go on or cancels.
 */
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
