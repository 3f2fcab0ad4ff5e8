/*
 * Keeps the bound position on the holder and clears the views on every bind. Subclasses that
 * override onBind should call super first.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that clears its views before each bind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public int currentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void clear();

    public void onBind(int position) {
        currentPosition = position;
        clear();
    }
}
