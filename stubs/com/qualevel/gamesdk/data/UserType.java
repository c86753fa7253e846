// Stand-in for the publisher's game SDK: how a player signed in.
package com.qualevel.gamesdk.data;

public enum UserType {
    GUEST, ACCOUNT;

    public static UserType toUserType(String name) {
        return valueOf(name.toUpperCase());
    }
}
