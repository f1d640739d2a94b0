/*
 * Callback contract for network connect, with its type, and disconnect.
 */
package com.caldatec.dianlin.netstate;

public interface TANetChangeObserver {
    public void onConnect(TANetWorkUtil.netType type);

    public void onDisConnect();
}
