package androidx.recyclerview.widget;

// Stand-in for androidx's DefaultItemAnimator; the list stand-in shows changes at once.
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
