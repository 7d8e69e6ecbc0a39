package app.boost.flow;

/* The category a list item was built with (PackageCategory). */
public interface ItemExtra {
}
