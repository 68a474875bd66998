/*
 * A header of up to four tabs that inflates its layout, wires each tab to a listener callback and
 * highlights the selected tab by recoloring its number, title and underline bar. A tap on a tab
 * calls the matching listener method and then setStyle with that tab's 1-based index. With no
 * listener set, a tap triggers neither the callback nor any style change. The other public methods
 * set texts, number visibility, content height and how many tabs are visible, and each returns
 * this so calls can be chained. Selection lives only in the view colors; no field records which
 * tab is current.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbelor.R;
import com.zenbelor.interfaces.ITabTopMenuListener;

public class TabTopMenuView extends RelativeLayout {
    /**
     * The four clickable tab containers, in order one to four; Listener attaches their click
     * handlers.
     */
    RelativeLayout rlOneItem;
    RelativeLayout rlTowItem;
    RelativeLayout rlThreeItem;
    RelativeLayout rlForeItem;

    LinearLayout llContent;

    /**
     * Number texts for tabs one to four; setStyle keeps all of them white whatever the selection.
     */
    TextView tvNum;
    TextView tvNum2;
    TextView tvNum3;
    TextView tvNum4;

    /**
     * Title texts for tabs one to four; setStyle leaves the selected title fully white and dims
     * the others.
     */
    TextView tvTitle1;
    TextView tvTitle2;
    TextView tvTitle3;
    TextView tvTitle4;

    /**
     * Underline bars for tabs one to four; the selected tab's bar gets colorWhite, the others get
     * the transition color, and setShowItemNum hides each bar together with its tab.
     */
    RelativeLayout rlOneLine;
    RelativeLayout rlTowLine;
    RelativeLayout rlThreeLine;
    RelativeLayout rlForeLine;

    /**
     * Public and null until set, so callers may also assign it directly; Listener checks it for
     * null on every tap.
     */
    public ITabTopMenuListener iTabTopMenuListener=null;
    public void setiTabTopMenuListener(ITabTopMenuListener listener){
        iTabTopMenuListener = listener;
    }

    /**
     * The only constructor takes an AttributeSet, so creating the view in code means passing one,
     * which may be null.
     */
    public TabTopMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.tabtopmenuview,this);
        // initView must run before Listener, since Listener calls setOnClickListener on the tab
        // fields that initView fills.
        initView();
        Listener();

    }

    /**
     * Looks up every child from the layout just inflated into this view; an id missing from that
     * layout would leave its field null.
     */
    private void initView() {
        rlOneItem=findViewById(R.id.rlOneItem);
        rlTowItem=findViewById(R.id.rlTowItem);
        rlThreeItem=findViewById(R.id.rlThreeItem);
        rlForeItem=findViewById(R.id.rlForeItem);

        llContent=findViewById(R.id.llContent);

        tvNum = findViewById(R.id.tvNum);
        tvNum2 = findViewById(R.id.tvNum2);
        tvNum3 = findViewById(R.id.tvNum3);
        tvNum4 = findViewById(R.id.tvNum4);

        tvTitle1 = findViewById(R.id.tvTitle1);
        tvTitle2 = findViewById(R.id.tvTitle2);
        tvTitle3 = findViewById(R.id.tvTitle3);
        tvTitle4 = findViewById(R.id.tvTitle4);

        rlOneLine = findViewById(R.id.rlOneLine);
        rlTowLine = findViewById(R.id.rlTowLine);
        rlThreeLine = findViewById(R.id.rlThreeLine);
        rlForeLine = findViewById(R.id.rlForeLine);
    }


    /**
     * setStyle sits inside the null check, so without a listener a tap leaves the highlight
     * unchanged.
     */
    private  void Listener(){
        rlOneItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iTabTopMenuListener!=null){
                    iTabTopMenuListener.setITabTopMenuOneListener();
                    // The callback runs before restyling, so the listener still sees the previous
                    // tab's highlight while it runs.
                    setStyle(1);
                }
            }
        });

        rlTowItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iTabTopMenuListener!=null){
                    iTabTopMenuListener.setITabTopMenuTowListener();
                    setStyle(2);
                }
            }
        });

        rlThreeItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iTabTopMenuListener!=null){
                    iTabTopMenuListener.setITabTopMenuThreeListener();
                    setStyle(3);
                }
            }
        });

        rlForeItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iTabTopMenuListener!=null){
                    iTabTopMenuListener.setITabTopMenuFourListener();
                    setStyle(4);
                }
            }
        });
    }

    /**
     * For index n from 1 to 4, tab n's number, title and bar become colorWhite. Every other tab
     * keeps a white number, gets the transition color on its bar, and has its title set white and
     * then overwritten with Color.argb(99,255,255,255), which is white at alpha 99 of 255, about
     * 39 percent opacity. Example: setStyle(2) leaves tvTitle2 fully white and dims tvTitle1,
     * tvTitle3 and tvTitle4. Any other index matches no case and changes nothing.
     */
    public void setStyle(int index){
            switch (index){
                case  1:
                    // With tab one selected, tvTitle1 gets no argb override, so it stays at full
                    // white.
                    tvNum.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle1.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlOneLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                    tvNum2.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle2.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlTowLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    // This second setTextColor replaces the white set two lines above; only the
                    // last call takes effect, so this unselected title ends up dimmed.
                    tvTitle2.setTextColor(Color.argb(99,255,255,255));

                    tvNum3.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle3.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlThreeLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle3.setTextColor(Color.argb(99,255,255,255));

                    tvNum4.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle4.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlForeLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle4.setTextColor(Color.argb(99,255,255,255));
                    break;
                // Tab two selected: tabs one, three and four get the transition bar and a dimmed
                // title.
                case  2:
                    tvNum.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle1.setTextColor(getResources().getColor(R.color.colorWhite));
                    // Tab one's bar loses its white color here, so a highlight from an earlier
                    // setStyle(1) is cleared.
                    rlOneLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle1.setTextColor(Color.argb(99,255,255,255));

                    tvNum2.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle2.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlTowLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                    tvNum3.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle3.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlThreeLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle3.setTextColor(Color.argb(99,255,255,255));

                    tvNum4.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle4.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlForeLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle4.setTextColor(Color.argb(99,255,255,255));
                    break;
                // Tab three selected: only rlThreeLine turns white, and only tvTitle3 escapes the
                // alpha 99 override.
                case  3:
                    tvNum.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle1.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlOneLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle1.setTextColor(Color.argb(99,255,255,255));

                    tvNum2.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle2.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlTowLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle2.setTextColor(Color.argb(99,255,255,255));

                    tvNum3.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle3.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlThreeLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                    tvNum4.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle4.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlForeLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle4.setTextColor(Color.argb(99,255,255,255));
                    break;
                // Tab four selected: the first three tabs are dimmed, and tab four's number, title
                // and bar are all white.
                case  4:
                    tvNum.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle1.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlOneLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle1.setTextColor(Color.argb(99,255,255,255));

                    tvNum2.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle2.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlTowLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle2.setTextColor(Color.argb(99,255,255,255));

                    tvNum3.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle3.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlThreeLine.setBackgroundColor(getResources().getColor(R.color.transition));
                    tvTitle3.setTextColor(Color.argb(99,255,255,255));

                    tvNum4.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle4.setTextColor(getResources().getColor(R.color.colorWhite));
                    rlForeLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    break;
            }
    }

    /**
     * Casting to LinearLayout.LayoutParams requires llContent's parent to be a LinearLayout;
     * otherwise the cast throws ClassCastException. The height stored is twice the argument in
     * pixels, so setHeight(40) gives 80.
     */
    public TabTopMenuView setHeight(int height){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
        layoutParams.height =height*2;
        llContent.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Sets tab one's number text only; its title is set separately through setOneItemTitile.
     */
    public TabTopMenuView setOneItem(String showNum){
        tvNum.setText(showNum);
        return this;
    }
    /**
     * The argument goes straight to setVisibility, so it must be a View visibility constant such
     * as VISIBLE, INVISIBLE or GONE, not a count.
     */
    public TabTopMenuView setOneNumVisiblity(int num){
        tvNum.setVisibility(num);
        return this;
    }
    public TabTopMenuView setOneItemTitile(String showTitile){
        tvTitle1.setText(showTitile);
        return this;
    }

    /**
     * Tab two's setters follow the same pattern, touching only tvNum2 and tvTitle2.
     */
    public TabTopMenuView setTowItem(String showNum){
        tvNum2.setText(showNum);
        return this;
    }
    public TabTopMenuView setTowNumVisiblity(int num){
        tvNum2.setVisibility(num);
        return this;
    }

    public TabTopMenuView setTowItemTitile(String showTitile){
        tvTitle2.setText(showTitile);
        return this;
    }

    /**
     * Tab three's setters touch only tvNum3 and tvTitle3.
     */
    public TabTopMenuView setThreeItem(String showNum){
        tvNum3.setText(showNum);
        return this;
    }

    public TabTopMenuView setThreeNumVisiblity(int num){
        tvNum3.setVisibility(num);
        return this;
    }

    public TabTopMenuView setThreeItemTitile(String showTitile){
        tvTitle3.setText(showTitile);
        return this;
    }

    /**
     * Tab four's setters touch only tvNum4 and tvTitle4.
     */
    public TabTopMenuView setFourItem(String showNum){
        tvNum4.setText(showNum);
        return this;
    }
    public TabTopMenuView setFourNumVisiblity(int num){
        tvNum4.setVisibility(num);
        return this;
    }

    public TabTopMenuView setFourItemTitile(String showTitile){
        tvTitle4.setText(showTitile);
        return this;
    }

    /**
     * 方法简述:设置数字
     * 方法参数： * @param num  0,1,2,3,4
     */
    public TabTopMenuView setShowItemNum(int num){
        // Shows the first num tabs, counting from tab one, each with its bar, and sets the rest to
        // GONE so they leave the layout. For example, 2 shows tabs one and two and removes three
        // and four, while 0 removes all four.
        switch (num){
            case 0:
                rlOneItem.setVisibility(GONE);
                rlOneLine.setVisibility(GONE);
                rlTowItem.setVisibility(GONE);
                rlTowLine.setVisibility(GONE);
                rlThreeItem.setVisibility(GONE);
                rlThreeLine.setVisibility(GONE);
                rlForeItem.setVisibility(GONE);
                rlForeLine.setVisibility(GONE);
                break;
            case 1:
                rlOneItem.setVisibility(VISIBLE);
                rlOneLine.setVisibility(VISIBLE);
                rlTowItem.setVisibility(GONE);
                rlTowLine.setVisibility(GONE);
                rlThreeItem.setVisibility(GONE);
                rlThreeLine.setVisibility(GONE);
                rlForeItem.setVisibility(GONE);
                rlForeLine.setVisibility(GONE);
                break;
            case 2:
                rlOneItem.setVisibility(VISIBLE);
                rlOneLine.setVisibility(VISIBLE);
                rlTowItem.setVisibility(VISIBLE);
                rlTowLine.setVisibility(VISIBLE);
                rlThreeItem.setVisibility(GONE);
                rlThreeLine.setVisibility(GONE);
                rlForeItem.setVisibility(GONE);
                rlForeLine.setVisibility(GONE);
                break;
            case 3:
                rlOneItem.setVisibility(VISIBLE);
                rlOneLine.setVisibility(VISIBLE);
                rlTowItem.setVisibility(VISIBLE);
                rlTowLine.setVisibility(VISIBLE);
                rlThreeItem.setVisibility(VISIBLE);
                rlThreeLine.setVisibility(VISIBLE);
                rlForeItem.setVisibility(GONE);
                rlForeLine.setVisibility(GONE);
                break;
            case 4:
                rlOneItem.setVisibility(VISIBLE);
                rlOneLine.setVisibility(VISIBLE);
                rlTowItem.setVisibility(VISIBLE);
                rlTowLine.setVisibility(VISIBLE);
                rlThreeItem.setVisibility(VISIBLE);
                rlThreeLine.setVisibility(VISIBLE);
                rlForeItem.setVisibility(VISIBLE);
                rlForeLine.setVisibility(VISIBLE);
                break;
            // Any value outside 0 to 4, negatives included, shows all four tabs, just as case 4
            // does.
            default:
                rlOneItem.setVisibility(VISIBLE);
                rlOneLine.setVisibility(VISIBLE);
                rlTowItem.setVisibility(VISIBLE);
                rlTowLine.setVisibility(VISIBLE);
                rlThreeItem.setVisibility(VISIBLE);
                rlThreeLine.setVisibility(VISIBLE);
                rlForeItem.setVisibility(VISIBLE);
                rlForeLine.setVisibility(VISIBLE);
                break;
        }
        // Returning this lets calls such as setShowItemNum(3).setOneItem(...) be chained.
        return this;
    }
}
