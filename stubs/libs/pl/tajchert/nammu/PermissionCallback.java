// Stand-in for Nammu's PermissionCallback (pl.tajchert:nammu), which no registry here serves.
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
