/*
 * Adds vertical spacing between RecyclerView rows and paints a divider into that spacing.
 * getItemOffsets reserves a gap of mDividerHeight above each row past the header rows, a custom
 * gap above position 0 and a custom gap below the last non-footer row. onDraw then fills the
 * reserved top gap of each qualifying visible child with mPaint. The header and footer counts must
 * match the adapter, since both methods skip rows by comparing adapter positions against them. The
 * paint starts transparent, so only the color constructor makes the divider visible.
 */
package com.dj.mc.adapters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
ItemDecoration是RecyclerView的一个内部类，其主要作用就是给每一个Item Veiw添加一些修饰的View如分割线
- getItemOffsets(Rect outRect, View view, ReccyclerView parent, State state)
以添加Item View的例子为例，执行流程大就是这个样，先使用getItemOffsets()为每一个view设置合适的偏移,并将一部分空间预留出来，
然后在onDraw方法中向预留出来的位置绘制Item装饰View，该方法会在绘制view前调用，View的显示会在装饰 View之上
在实际开发中绝大多数情况下都会继承ItemDecoration类，然后重写该类的getItemOffsets()和onDraw()两个方法，以实现对Item的装饰需求。
在getItemOffsets()方法
    outRect：是预留出来给添加装饰View的空间
    view：即每一个Item View
    parent：就是RecyclerView对象
    state：RecyclerView中各Item View的状态，
*/
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "DividerItemDecoration";
    /**
     * header和footer计数
     */
    private int mHeaderViewCount;
    private int mFooterViewCount;
    /**
     * Divider高度
     */
    private int mDividerHeight = 1;
    /**
     * 设置第一项top
     */
    private int mFirstItemToTop;
    /**
     * 设置最后一项bottom
     */
    private int mLastItemToBottom;
    /**
     * Divider Margin
     */
    private int mDividerMarginLeft;
    private int mDividerMarginRight;
    /**
     * Divider画笔
     */
    private Paint mPaint;

    public VerticalItemDecoration(int firstItemToTop,
                                  int dividerHeight, int lastItemToBottom) {
        mFirstItemToTop = firstItemToTop;
        mDividerHeight = dividerHeight;
        mLastItemToBottom = lastItemToBottom;
        // Every constructor chains here, so mPaint exists before the color constructor calls
        // setColor on it.
        setUp();
    }

    public VerticalItemDecoration(int dividerHeight) {
        this(0, dividerHeight, 0);
    }

    public VerticalItemDecoration(int dividerHeight, @ColorInt int dividerColor) {
        this(0, dividerHeight, 0);
        mPaint.setColor(dividerColor);
    }

    public void setLastItemToBottom(int lastItemToBottom) {
        mLastItemToBottom = lastItemToBottom;
    }

    public void setFirstItemToTop(int firstItemToTop) {
        mFirstItemToTop = firstItemToTop;
    }

    public void setDividerMarginLeft(int dividerMarginLeft) {
        mDividerMarginLeft = dividerMarginLeft;
    }

    public void setDividerMarginRight(int dividerMarginRight) {
        mDividerMarginRight = dividerMarginRight;
    }

    private void setUp() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);
    }

    public void setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
    }

    public void setFooterViewCount(int footerViewCount) {
        mFooterViewCount = footerViewCount;
    }

    /**
     * 设置item的offset，即在item的哪个方位上留出空白
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect, so any side not assigned below stays at 0.
        super.getItemOffsets(outRect, view, parent, state);
        //获取当前item的position
        int currentPosition = parent.getChildAdapterPosition(view);
        // Example with two header rows: position 0 gets mFirstItemToTop, positions 1 and 2 get no
        // top gap, and positions 3 onward get mDividerHeight; with no headers every position from
        // 1 gets mDividerHeight.
        if (currentPosition != 0) {
            if (mHeaderViewCount == 0)
                outRect.top = mDividerHeight;
            else if (currentPosition > mHeaderViewCount)
                outRect.top = mDividerHeight;
        } else
            outRect.top = mFirstItemToTop;
        //item bottom, 最后一个元素的底部间距
        if (currentPosition == state.getItemCount() - mFooterViewCount - 1) {
            outRect.bottom = mLastItemToBottom;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Only attached children are visited, and each divider fills the gap reserved above its
        // child, from the child's top minus mDividerHeight down to its top, inset by the parent
        // padding and the two margins.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int currentPosition = parent.getChildAdapterPosition(view);
            // Uses the same position > mHeaderViewCount rule as the offsets, so position 0 and
            // header rows get no divider; the last mFooterViewCount positions get none either.
            if ((currentPosition > mHeaderViewCount) && currentPosition < state.getItemCount() - mFooterViewCount)
                c.drawRect(parent.getPaddingLeft() + mDividerMarginLeft,
                        view.getTop() - mDividerHeight,
                        parent.getWidth() - parent.getPaddingRight() - mDividerMarginRight,
                        view.getTop(), mPaint);
        }
    }
}
