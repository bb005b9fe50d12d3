/*
 * Callback that takes a Player and the StateInfo passed with it.
 */
package unnamed;

public interface StateChangeListener extends BaseStateListener {
    void onStateChanged(Player player, StateInfo stateInfo);
}
