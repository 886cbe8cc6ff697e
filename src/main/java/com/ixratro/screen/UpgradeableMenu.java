package com.ixratro.screen;

/** A machine menu whose speed-upgrade slots show only while its screen's upgrade drawer is open. */
public interface UpgradeableMenu {
    void setUpgradeSlotsVisible(boolean visible);
}
