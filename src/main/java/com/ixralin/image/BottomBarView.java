/*
 * Builds a horizontal bottom tab bar in code: a content row with one weighted tab per title,
 * separated by divider images, and a badge overlaid on each tab whose badges entry is positive.
 * Every tab container carries its index as a string tag and shares one TabClickListener, which
 * parses the tag, consults the TabSelectListener and calls select to restyle all tabs.
 * setBadgeText drives only the first tab's badge. setEditMode swaps the selected tab's label while
 * disabling clicks, so it depends on an earlier select.
 */
package com.ixralin.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

public final class BottomBarView extends LinearLayout {

	private static LinearLayout.LayoutParams matchWeightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1F);
	private static LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private static Paint blackPaint=new Paint();
	private static Paint whitePaint=new Paint();
	/**
	 * Stays -1 until select runs; an out-of-range value leaves every tab styled as unselected.
	 */
	private int selectedIndex=-1;
	private int grayColor = Color.argb(255, 100, 100, 100);//深灰色
	private int tabTextColor = Color.argb(255, 100, 100, 100);//tab自体文字颜色
	/**
	 * Applied in sp, the default unit of TextView.setTextSize.
	 */
	private float textSize=16;
	private LinearLayout contentLayout;
	/**
	 * These hold resource ids set in the constructor; select applies each one only when it is
	 * greater than 0.
	 */
	int normalTextColor=0;
	int selectedTextColor=0;
	int selectedBackground=0;
	int accentColor=0;

	TabViewHolder tabs[];
	/**
	 * Parallel to tabs: index i of each array belongs to tab i. selectedImages is filled with
	 * zeros here, so select changes an icon only where an entry is later set above 0.
	 */
	int[] selectedImages;
	int[] unselectedImages ;
	int[] badgeBackgrounds ;

	/**
	 * One listener instance is shared by all tab containers and tells them apart by their tags.
	 */
	private OnClickListener clickListener=new TabClickListener(this);
	TabSelectListener selectionListener;

	static {
		whitePaint.setColor(Color.WHITE);//画笔颜色为白色
		blackPaint.setColor(Color.BLACK);//画笔颜色为黑色
	}

	/**
	 * titles、badges、badgeBackgrounds、unselectedImages 的个数必须相同
	 * @param context the context
	 * @param badges 大于0时对应的tab带气泡视图
	 * @param badgeBackgrounds 气泡视图的背景图id集合
	 * @param titles the titles
	 * @param unselectedImages 界面未选中时,按钮对应的图标id集合
	 * @param selectionListener the selectionListener
	 */
	public BottomBarView(Context context, int[] badges, int[] badgeBackgrounds,String[] titles,
			int[] unselectedImages, TabSelectListener selectionListener) {
		super(context);

		this.selectedBackground = R.drawable.push_menu_pressed;//tab btn被选中时背景图
		this.accentColor = R.color.red;//badge button的文字颜色
		this.normalTextColor = R.color.white;
		this.selectedTextColor = R.color.white;

		this.selectionListener = selectionListener;//选中时事件调用
		setOrientation(LinearLayout.HORIZONTAL);//设置布局器类型为水平
		setBackgroundColor(Color.TRANSPARENT);//透明色

		// Any failure while building is caught and logged, e.g. a badges, badgeBackgrounds or
		// unselectedImages array shorter than titles. The row is then never added to this view.
		try{
			this.contentLayout = new LinearLayout(getContext());
			this.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			this.contentLayout.setBackgroundResource( R.drawable.push_menu_bk);

			tabs = new TabViewHolder[titles.length];

			int count = titles.length;

			this.selectedImages = new int[count];
			this.unselectedImages = new int[count];
			this.badgeBackgrounds = new int[count];

			// The arrays just allocated are replaced by the caller's own arrays, which this view
			// then reads directly.
			this.badgeBackgrounds = badgeBackgrounds;
			this.unselectedImages = unselectedImages;

			for(int i = 0; i < count; i++)
			{
				this.selectedImages[i] = 0;//选中时图标
			}

			for(int j = 0; j < count; j++)
			{
				// A divider goes before every tab but the first, so three titles give five
				// children: tab, divider, tab, divider, tab.
				if (j != 0)
				{
					ImageView divider = new ImageView(this.contentLayout.getContext());
					divider.setFocusable(false);
					divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					divider.setBackgroundResource(R.drawable.line2);
					this.contentLayout.addView(divider);
				}
				// Only tab 0 may start with a selected icon; selectedImages[0] is 0 here, so every
				// tab falls back to its unselected image.
				int icon_id = (j == 0) ? this.selectedImages[j] : 0;

				if (0 == icon_id)
					icon_id = this.unselectedImages[j];

				if (badges[j] > 0)
				{
					tabs[j] = createBadgeTabViewHolder(this.contentLayout.getContext(), 
							titles[j],  
							icon_id, j);
				}
				else
				{
					tabs[j] = createTabViewHolder(this.contentLayout.getContext(), titles[j], icon_id, j);//创建一个 TabView
				}

				this.contentLayout.addView(tabs[j].container);
			}

			// Fixed bar height of 68dp, e.g. 136 px at density 2.0.
			int barHeight = dpToPx(getContext(), 68F);
			addView(this.contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		}catch(Exception ex)
		{
			Log.d("BottomBarView", ex.getMessage());
		}
	}

	public final boolean setBadgeText(boolean enable, String text) {
		// Only tab 0's badge is handled; returns false when there are no tabs or tab 0 was built
		// without a badge, so callers can tell nothing was shown.
		if (this.tabs.length > 0 && this.tabs[0].badge != null)
		{
			if (enable)
			{
				this.tabs[0].badge.setVisibility(View.VISIBLE);
				this.tabs[0].badge.setText(text);

				// A 0 background makes the badge transparent, a positive id is applied, and a
				// negative value keeps the current background.
				if (0 == badgeBackgrounds[0])
					this.tabs[0].badge.setBackgroundResource(android.R.color.transparent);
				else if (0 < badgeBackgrounds[0])
					this.tabs[0].badge.setBackgroundResource(badgeBackgrounds[0]);
			}
			else
				this.tabs[0].badge.setVisibility(View.GONE);

			return true;
		}

		return false;
	}

	/**
	 * 编辑模式: 选中的tab显示text，所有tab不可点击；退出编辑模式时恢复tab原title并可再点击
	 */
	public final void setEditMode(boolean edit, String text) {
		// Every tab is disabled while editing. All labels except the selected one, and all labels
		// on leaving edit mode, go back to their stored titles; with no selection yet, no label
		// shows the text.
		for (int i = 0; i < this.tabs.length; i++)
		{
			this.tabs[i].container.setEnabled(!edit);
			if (edit && i == this.selectedIndex)
				this.tabs[i].label.setText(text);
			else
				this.tabs[i].label.setText(this.tabs[i].title);
		}
	}

	private static int dpToPx(Context context, float dp)
	{
		// Adding 0.5 before truncating rounds half up for positive input, e.g. 3dp at density 1.5
		// gives 4.5 + 0.5 = 5.
		float density = context.getResources().getDisplayMetrics().density;
		return (int)(0.5F + density * dp);
	}

	public static int parseIndex(String text)
	{
		// Returns -1 for any text that is not an integer, including null, so callers treat
		// negatives as no tab.
		int index = -1;
		try {
			index = Integer.parseInt(text);
			return index;
		}catch(Exception ex){
		}
		return index;
	}

	public final void select(int index)
	{
		this.selectedIndex = index;
		// The loop length comes from selectedImages, which the constructor sizes to the number of
		// titles, matching tabs.
		int count = this.selectedImages.length;
		// Every tab is restyled on each call, so the previous selection is cleared without being
		// tracked; the listener is not notified here.
		for(int i = 0; i < count; i++)
			if (i == this.selectedIndex)
			{
				if (selectedBackground > 0)
					this.tabs[i].container.setBackgroundResource(selectedBackground);//设置背景选中色

				if (this.selectedImages[i] > 0)
					this.tabs[i].icon.setBackgroundResource(this.selectedImages[i]);

				if (selectedTextColor > 0)
					this.tabs[i].label.setTextColor(getResources().getColor(this.selectedTextColor));

				this.tabs[i].label.setText(this.tabs[i].title);
			}
			else
			{
				this.tabs[i].container.setBackgroundResource(android.R.color.transparent);

				// The unselected icon is restored only when the tab has a selected icon to undo.
				if ((this.selectedImages[i] > 0) && (this.unselectedImages[i] > 0))
					this.tabs[i].icon.setBackgroundResource(this.unselectedImages[i]);

				if (normalTextColor>0)
					this.tabs[i].label.setTextColor(getResources().getColor(this.normalTextColor));

				this.tabs[i].label.setText(this.tabs[i].title);//将 tab原title赋值给label
			}
	}

	private TabViewHolder createTabViewHolder(Context context,
			String title,
			int iconImage,
			int index){
		TabViewHolder tabviewholder = new TabViewHolder(this);
		tabviewholder.container = new LinearLayout(context);

		tabviewholder.container.setFocusable(false);

		// Zero width with weight 1 shares the row's free width evenly among tabs after the
		// dividers are measured.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.weight=1;

		tabviewholder.container.setLayoutParams(layoutParams);
		tabviewholder.container.setOrientation(LinearLayout.VERTICAL);
		tabviewholder.container.setGravity(Gravity.CENTER_HORIZONTAL);//居中


		tabviewholder.icon = new ImageView(tabviewholder.container.getContext());
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.topMargin = dpToPx(context, 4F);//设定tab图标上边距4dp
		tabviewholder.icon.setLayoutParams(iconParams);
		if (iconImage > 0)//为icon图标设置背景图
			tabviewholder.icon.setBackgroundResource(iconImage);

		tabviewholder.container.addView(tabviewholder.icon);

		tabviewholder.label = new TextView(tabviewholder.container.getContext());
		tabviewholder.label.setTextColor(this.tabTextColor);//设置tab自体文字颜色
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabviewholder.label.setTag(Integer.valueOf(index));
		tabviewholder.label.setLayoutParams(labelParams);
		tabviewholder.label.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		tabviewholder.label.setTextColor(getResources().getColor(R.color.white));

		tabviewholder.label.setText(title);//设置文字值

		if (this.textSize > 0)//如果文字大小大于0，则设置
			tabviewholder.label.setTextSize(this.textSize);
		tabviewholder.label.setTextSize(this.textSize);

		tabviewholder.container.addView(tabviewholder.label);//为tab中的包含容器添加label
		tabviewholder.title = title;//tab的title
		// Stored as a string because TabClickListener parses the tag's toString with parseIndex.
		tabviewholder.container.setTag(String.valueOf(index));
		tabviewholder.container.setOnClickListener(this.clickListener);
		return tabviewholder;
	}

	/* 创建一个带气泡视图的 TabViewHolder：图标和文字居中在上方，气泡视图位于右上角 */
	private TabViewHolder createBadgeTabViewHolder(Context context, String title, int iconImage, int index)
	{
		TabViewHolder tabviewholder = new TabViewHolder(this);
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.weight=1;
		container.setLayoutParams(layoutParams);
		container.setGravity(Gravity.CENTER_HORIZONTAL);

		// This RelativeLayout stacks two children in one area: the icon-and-label column centred
		// at the top, and the badge pinned over it at the top-right corner.
		RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout content = new LinearLayout(relativeLayout.getContext());
		content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView icon = new ImageView(content.getContext());
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.topMargin = dpToPx(getContext(), 4F);//设定tab图标上边距4dp
		icon.setLayoutParams(iconParams);
		if (iconImage > 0)
			icon.setBackgroundResource(iconImage);
		content.addView(icon);

		TextView label = new TextView(content.getContext());
		label.setTag(Integer.valueOf(index));
		label.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		label.setTextColor(getResources().getColor(R.color.white));
		label.setText(title);//设置文字值

		if (this.textSize > 0)//如果文字大小大于0，则设置
			label.setTextSize(this.textSize);
		label.setTextSize(this.textSize);

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		label.setLayoutParams(labelParams);
		labelParams.gravity = Gravity.CENTER;
		content.addView(label);

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		relativeLayout.addView(content, contentParams);

		// The badge starts transparent and empty; setBadgeText later shows or hides it and sets
		// its text and background.
		TextView badge = new TextView(relativeLayout.getContext());
		RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		badge.setGravity(Gravity.CENTER);
		badge.setBackgroundResource(android.R.color.transparent);
		if (accentColor > 0)
			badge.setTextColor(getResources().getColor(accentColor));
		relativeLayout.addView(badge, badgeParams);
		container.addView(relativeLayout);

		tabviewholder.title = title;//tab的title
		tabviewholder.badge = badge;
		tabviewholder.container = container;
		tabviewholder.label = label;
		tabviewholder.icon = icon;
		tabviewholder.container.setTag(String.valueOf(index));
		tabviewholder.container.setOnClickListener(this.clickListener);
		return tabviewholder;
	}
}
