// Stand-in for the publisher's game SDK: told when a view shows and when it goes.
package com.qualevel.gamesdk.callback;

public interface ShowViewCallback {
    void onViewShow();

    void onViewDismiss();
}
