package com.linkedin.platform.utils;

/**
 * Stand-in for the LinkedIn SDK's Scope: the permissions asked for at sign-in.
 */
public class Scope {
    public static final LIPermission R_BASICPROFILE = new LIPermission("r_basicprofile");
    public static final LIPermission R_EMAILADDRESS = new LIPermission("r_emailaddress");

    private final String value;

    private Scope(String value) {
        this.value = value;
    }

    public static Scope build(LIPermission... permissions) {
        StringBuilder value = new StringBuilder();
        for (LIPermission permission : permissions) {
            if (value.length() > 0) {
                value.append(' ');
            }
            value.append(permission.name);
        }
        return new Scope(value.toString());
    }

    /**
     * The permission names separated by spaces, as OAuth sends them.
     */
    @Override
    public String toString() {
        return value;
    }

    public static class LIPermission {
        private final String name;

        private LIPermission(String name) {
            this.name = name;
        }
    }
}
