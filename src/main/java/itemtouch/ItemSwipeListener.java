/*
 * Callback contract for swiping RecyclerView items: start and end take a holder and position,
 * moving gets the canvas, offsets and active flag, swiped adds direction.
 */
package itemtouch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemSwipeListener {
    void onItemSwipeEnd(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
}
