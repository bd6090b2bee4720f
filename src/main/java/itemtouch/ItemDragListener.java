/*
 * Callback contract for dragging RecyclerView items: start and end take a holder and position,
 * moving takes both holders and positions.
 */
package itemtouch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragListener {
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position);
}
