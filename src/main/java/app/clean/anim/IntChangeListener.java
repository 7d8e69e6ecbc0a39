/*
 * Single-method listener notified with a changed int value.
 */
package app.clean.anim;

public interface IntChangeListener {
	void onChanged(int value);
}
