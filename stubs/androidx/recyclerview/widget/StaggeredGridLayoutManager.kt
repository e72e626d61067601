// Stand-in for AndroidX's StaggeredGridLayoutManager, an AAR that Maven puts on no class path:
// only its constructor is used here.
package androidx.recyclerview.widget

class StaggeredGridLayoutManager(spanCount: Int, orientation: Int)
