package com.eldavik.gmp.zz.update.entity;

/**
 * Version check reply: whether a newer app version than the one sent exists.
 */
public class UpdaterResult {

    private boolean update;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
