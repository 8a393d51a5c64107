// Stand-in for the load-more fork of ultra-ptr, on top of the served 1.0.11: a refresh handler
// that also loads more.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
