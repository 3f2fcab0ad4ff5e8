/*
 * An ItemTouchHelper callback that allows only vertical dragging and passes each step of a drag to
 * its Listener, which must move the item in its own data.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets rows be dragged up and down; the drag starts from the row's handle, not a long press.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    public interface Listener {
        void onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    private final Listener listener;

    public ItemMoveCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, ItemTouchHelper starts a drag only when the owner calls startDrag,
        // for example on a touch of the handle.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        listener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true accepts the step, so the drag continues from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
