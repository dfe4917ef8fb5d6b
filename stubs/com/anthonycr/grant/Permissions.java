// Stand-in for the grant permissions library (com.anthonycr.grant:permissions, not served): the
// result kinds handed to PermissionsResultAction.onResult.
package com.anthonycr.grant;

public enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
