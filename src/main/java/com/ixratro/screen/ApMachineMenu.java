package com.ixratro.screen;

import com.ixratro.machine.ApStructure;

import net.neoforged.neoforge.items.IItemHandler;

/**
 * Общий контракт меню машин AP-ветки:
 * <ul>
 *   <li>{@link #upgrades} — слоты апгрейдов;</li>
 *   <li>{@link #structure} / {@link #projection} — состояние структуры и проекции.</li>
 * </ul>
 * Слоты апгрейдов в точке {@link #UPGRADE_X}/{@link #UPGRADE_Y} добавляются общими
 * хелперами {@link ApMenus}.
 */
public interface ApMachineMenu {
    /** Экранный X левого верхнего угла сетки слотов апгрейдов. */
    int UPGRADE_X = -84;
    /** Экранный Y левого верхнего угла сетки слотов апгрейдов. */
    int UPGRADE_Y = 48;
    /** Кнопка переключения проекции построения, C→S {@code clickMenuButton}. */
    int BUTTON_PROJECTION = 20;

    /** Слоты апгрейдов машины. */
    IItemHandler upgrades();

    /**
     * Each menu unpacks this from one of its synced data slots.
     */
    ApStructure.Status structure();

    /**
     * True when the synced projection slot holds any nonzero value.
     */
    boolean projection();

    /** Открыта ли панель апгрейдов; от этого зависит активность слотов апгрейдов. */
    void setUpgradesVisible(boolean visible);
}
