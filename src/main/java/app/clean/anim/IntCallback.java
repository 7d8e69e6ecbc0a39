/*
 * Single-method callback that receives an int value.
 */
package app.clean.anim;

public interface IntCallback {
	void onValue(int value);
}
