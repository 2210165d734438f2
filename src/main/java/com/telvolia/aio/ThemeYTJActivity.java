/*
 * Shows a grid of theme tiles that start dimmed and become tappable once a category list names
 * them. initData calls requestThemData, which sends the category request and also renders any
 * cached copy. Both the cached text and the success callback pass JSON to showView, which maps
 * each item id onto one tile, stores the parsed BookItem as that tile's tag and raises its alpha
 * to 1. A tap on a lit tile opens a bookshelf screen for the tile's category, and a shared touch
 * listener plays a short scale animation on press. Tile alpha doubles as the enabled flag, so the
 * dimming in initView has to happen before showView lights any tile.
 */
package com.telvolia.aio;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fennolor.accountsdk.UserData;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.bean.BookItem;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.primary.bookshelf.PrimaryBookshelfActivity;
import com.telvolia.util.FileUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 主题选择页面:服务器返回的主题分类对应到各个主题区块,
 * 未返回数据的区块保持半透明且不可点击。
 */
public class ThemeYTJActivity extends BaseActivity implements  ApiResponseJsonListener {
	private RelativeLayout rlIntelLicence,rlGrowingUp,rlSchool,rlGreen,rlAnimals,rlFairyTales;
	private RelativeLayout rlFantasy,rlScience,rlChineseCulture,rlFamily,rlSea,rlOutdoors,rlMyths,rlKindergarten;
	private RelativeLayout rlFigure,rlBirds,rlPoetry,rlDetective;
	private FrameLayout flThemBack;
	private LocalDataCache localDataCache;
	private ProgressBar pb;
	/**
	 * Alpha given to every tile in initView; showMultiShelf treats a tile still at exactly 0.5 as
	 * having no category, so this value and that literal must match.
	 */
	private final float itemColor = 0.5f;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_theme_tv);
		// The cache has to be open before initData, because requestThemData reads from it.
		localDataCache = LocalDataCache.get(FileUtil.getCacheFile());
		EventBus.getDefault().register(this);
		localDataCache = LocalDataCache.get(FileUtil.getCacheFile());
	}
	
	@Override
	public void initView() {
		// The spinner is shown by initData and hidden by the first showView call, whether that
		// call comes from the cache or from the network.
		pb = (ProgressBar)findViewById(R.id.pb_load_data);
		flThemBack = (FrameLayout)findViewById(R.id.fl_theme_back);
		rlIntelLicence = (RelativeLayout)findViewById(R.id.rl_explore_intellignce);
		// Every tile starts dimmed and untagged; only showView raises a tile to full alpha and
		// attaches its BookItem.
		rlIntelLicence.setAlpha(itemColor);
		
		rlGrowingUp = (RelativeLayout)findViewById(R.id.rl_explore_island_map_growingup);
		rlGrowingUp.setAlpha(itemColor);
		rlAnimals = (RelativeLayout)findViewById(R.id.rl_explore_island_img_animals);
		rlAnimals.setAlpha(itemColor);
		
		rlFairyTales = (RelativeLayout)findViewById(R.id.rl_explore_fairytales);
		rlFairyTales.setAlpha(itemColor);
		rlSchool = (RelativeLayout)findViewById(R.id.rl_explore_island_school);
		rlSchool.setAlpha(itemColor);
		
		rlGreen = (RelativeLayout)findViewById(R.id.rl_explore_island_map_green);
		rlGreen.setAlpha(itemColor);
		
		rlChineseCulture = (RelativeLayout)findViewById(R.id.rl_explore_island_chinese_culture);
		rlChineseCulture.setAlpha(itemColor);
		
		rlFamily = (RelativeLayout)findViewById(R.id.rl_explore_island_map_family);
		rlFamily.setAlpha(itemColor);

		rlFantasy = (RelativeLayout)findViewById(R.id.rl_explore_island_map_fantasy);
		rlFantasy.setAlpha(itemColor);

		rlScience = (RelativeLayout)findViewById(R.id.rl_explore_island_map_science);
		rlScience.setAlpha(itemColor);

		rlMyths = (RelativeLayout)findViewById(R.id.rl_explore_island_map_myths);
		rlMyths.setAlpha(itemColor);

		rlKindergarten = (RelativeLayout)findViewById(R.id.rl_explore_island_map_kindergarten);
		rlKindergarten.setAlpha(itemColor);

		rlOutdoors = (RelativeLayout)findViewById(R.id.rl_explore_island_map_outdoors);
		rlOutdoors.setAlpha(itemColor);

		rlFigure = (RelativeLayout)findViewById(R.id.rl_explore_island_map_figure);
		rlFigure.setAlpha(itemColor);

		rlSea = (RelativeLayout)findViewById(R.id.rl_explore_island_map_sea);
		rlSea.setAlpha(itemColor);

		rlBirds = (RelativeLayout)findViewById(R.id.rl_explore_island_map_birds);
		rlBirds.setAlpha(itemColor);

		rlPoetry = (RelativeLayout)findViewById(R.id.rl_explore_island_map_poetry);
		rlPoetry.setAlpha(itemColor);

		rlDetective = (RelativeLayout)findViewById(R.id.rl_explore_island_map_detective);
		rlDetective.setAlpha(itemColor);

	}

	@Override
	public void setListener() {
		// One listener instance serves all tiles because it keeps no state of its own.
		ThemeTouchListener themeTouchListener = new ThemeTouchListener();
		// Tiles use the activity as click listener; the touch listener returns false, so taps
		// still reach onClick.
		flThemBack.setOnClickListener(this);
		rlIntelLicence.setOnClickListener(this);
		rlGrowingUp.setOnClickListener(this);
		rlAnimals.setOnClickListener(this);
		rlFairyTales.setOnClickListener(this);
		rlSchool.setOnClickListener(this);
		rlGreen.setOnClickListener(this);
		rlChineseCulture.setOnClickListener(this);
		rlFamily.setOnClickListener(this);
		rlFantasy.setOnClickListener(this);
		rlScience.setOnClickListener(this);
		rlMyths.setOnClickListener(this);
		rlKindergarten.setOnClickListener(this);
		rlOutdoors.setOnClickListener(this);
		rlFigure.setOnClickListener(this);
		rlBirds.setOnClickListener(this);
		rlPoetry.setOnClickListener(this);
		rlSea.setOnClickListener(this);
		rlDetective.setOnClickListener(this);

		rlIntelLicence.setOnTouchListener(themeTouchListener);
		rlGrowingUp.setOnTouchListener(themeTouchListener);
		rlAnimals.setOnTouchListener(themeTouchListener);
		rlFairyTales.setOnTouchListener(themeTouchListener);
		rlSchool.setOnTouchListener(themeTouchListener);
		rlGreen.setOnTouchListener(themeTouchListener);
		rlChineseCulture.setOnTouchListener(themeTouchListener);
		rlFamily.setOnTouchListener(themeTouchListener);
		rlFantasy.setOnTouchListener(themeTouchListener);
		rlScience.setOnTouchListener(themeTouchListener);
		rlMyths.setOnTouchListener(themeTouchListener);
		rlKindergarten.setOnTouchListener(themeTouchListener);
		rlOutdoors.setOnTouchListener(themeTouchListener);
		rlFigure.setOnTouchListener(themeTouchListener);
		rlBirds.setOnTouchListener(themeTouchListener);
		rlPoetry.setOnTouchListener(themeTouchListener);
		rlSea.setOnTouchListener(themeTouchListener);
		rlDetective.setOnTouchListener(themeTouchListener);
	}
	@Override
	public void onClick(View v) {
		// All eighteen tile ids share one path below; the tapped View's tag, not its id, decides
		// which category opens.
		switch (v.getId()) {
			case R.id.fl_theme_back:
				finish();
				break;
			case R.id.rl_explore_intellignce:
			case R.id.rl_explore_island_map_growingup:
			case R.id.rl_explore_island_img_animals:
			case R.id.rl_explore_fairytales:
			case R.id.rl_explore_island_school:
			case R.id.rl_explore_island_map_green:
			case R.id.rl_explore_island_chinese_culture:
			case R.id.rl_explore_island_map_family:
			case R.id.rl_explore_island_map_fantasy:
			case R.id.rl_explore_island_map_science:
			case R.id.rl_explore_island_map_myths:
			case R.id.rl_explore_island_map_kindergarten:
			case R.id.rl_explore_island_map_outdoors:
			case R.id.rl_explore_island_map_figure:
			case R.id.rl_explore_island_map_sea:
			case R.id.rl_explore_island_map_birds:
			case R.id.rl_explore_island_map_poetry:
			case R.id.rl_explore_island_map_detective:
				showMultiShelf(v);
				break;
		}
	}
	@Override
	public void initData() {
		showLoading(true);
		requestThemData();
	}
	
	@Override
	public void success(ApiResponseData response) {
		DebugLog.d("explore item result......" + response.getRetinfo());
		// A null retinfo leaves the tiles as the cache left them, and the spinner stays up if no
		// cache was shown.
		if(response.getRetinfo()!=null){
			showView(response.getRetinfo());
		}
	}

	@Override
	public void error(ApiResponseData response) {
		// Only a toast is shown; tiles lit from cache stay usable and the spinner is not hidden.
		ToastUtils.showToast(context, getString(R.string.network_error_my), ToastUtils.SHORT);
	}
	
	/**
	 * 显示隐藏进度条
	 * @param show
	 */
	public void showLoading(boolean show){
		if(show){
			pb.setVisibility(View.VISIBLE);
		}else{
			pb.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求主题分类列表,同时先显示本地缓存的数据
	 */
	private void requestThemData(){
		// The request is sent before the cache is read; the language code is "zh" on a Chinese
		// device, otherwise "en".
		ApiTelvolia.getCateList(TDevice.isZh(context) ? "zh" : "en",this);
		// The cache key combines the user id, the category-list constant and the suffix
		// "_59_theme".
		String themeString = localDataCache.getAsString(UserData.getInstance(context).getUid()+"_"+ApiConstans.getCateList()+"_59_theme");
		// Null or empty cached text skips rendering; malformed JSON is only printed, which leaves
		// every tile dim.
		if(themeString!=null&&themeString.length()>0){
			try {
				this.showView(new JSONObject(themeString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void showView(JSONObject jsonData) {
		// optJSONArray gives null when "data" is missing or not an array; the spinner is still
		// hidden in that case, but no tile is lit.
		JSONArray jsonArray = jsonData.optJSONArray("data");
		DebugLog.d("返回当前页面数据....." + jsonArray);
		BookItem themeData = new BookItem();

		// The spinner is hidden before parsing, so it goes away even when no element matches a
		// tile.
		showLoading(false);
		if(jsonArray!=null){
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					// The previous result is cloned before each element is parsed into it, and the
					// parsed item becomes the tag of the matching tile.
					themeData = ((BookItem) themeData.clone()).jsonToItem((JSONObject) jsonArray.get(i));
					DebugLog.d("itemId:"+themeData.getItemId());
					// Each tile answers to two ids, a low one and one from 450 to 467; for
					// example, an item with id 3 or 452 tags the birds tile and makes it opaque.
					// Ids not listed are ignored. When two items map to the same tile, the later
					// tag wins. Nothing here dims a tile again, so a later response can only light
					// more tiles.
					switch (themeData.getItemId().intValue())
					{
						case 1:
						case 450:
							rlAnimals.setTag(themeData);
							rlAnimals.setAlpha(1);
							break;
						case 2:
						case 451:
							rlFamily.setAlpha(1);
							rlFamily.setTag(themeData);
							break;
						case 3:
						case 452:
							rlBirds.setTag(themeData);
							rlBirds.setAlpha(1);
							break;
						case 4:
						case 453:
							rlFairyTales.setTag(themeData);
							rlFairyTales.setAlpha(1);
							break;
						case 5:
						case 454:
							rlSea.setTag(themeData);
							rlSea.setAlpha(1);
							break;
						case 6:
						case 455:
							rlGrowingUp.setTag(themeData);
							rlGrowingUp.setAlpha(1);
							break;
						case 7:
						case 456:
							rlIntelLicence.setTag(themeData);
							rlIntelLicence.setAlpha(1);
							break;
						case 8:
						case 457:
							rlFantasy.setTag(themeData);
							rlFantasy.setAlpha(1);
							break;
						case 9:
						case 458:
							rlOutdoors.setTag(themeData);
							rlOutdoors.setAlpha(1);
							break;
						case 10:
						case 459:
							rlScience.setTag(themeData);
							rlScience.setAlpha(1);
							break;
						case 11:
						case 460:
							rlSchool.setTag(themeData);
							rlSchool.setAlpha(1);
							break;
						case 12:
						case 461:
							rlGreen.setTag(themeData);
							rlGreen.setAlpha(1);
							break;
						case 13:
						case 462:
							rlDetective.setTag(themeData);
							rlDetective.setAlpha(1);
							break;
						case 14:
						case 463:
							rlMyths.setTag(themeData);
							rlMyths.setAlpha(1);
							break;
						case 16:
						case 464:
							rlKindergarten.setTag(themeData);
							rlKindergarten.setAlpha(1);
							break;
						case 21:
						case 465:
							rlPoetry.setTag(themeData);
							rlPoetry.setAlpha(1);
							break;
						case 22:
						case 466:
							rlFigure.setTag(themeData);
							rlFigure.setAlpha(1);
							break;
						case 23:
						case 467:
							rlChineseCulture.setTag(themeData);
							rlChineseCulture.setAlpha(1);
							break;
					}
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击后跳转相应书架,Such as:动物乐园
	 * @param clickItem
	 */
	private void showMultiShelf(View clickItem){
		// Dimmed tiles carry no tag, so this check keeps the cast below from reading null.
		if(clickItem.getAlpha()==0.5f){
			return;
		}
		// The tag is the BookItem that showView stored for this tile.
		BookItem item = (BookItem)((RelativeLayout)clickItem).getTag();
		final long cateId= item.getItemId();
		final String title = TDevice.isZh(context)?item.getItemNameZh():item.getItemNameEn();
		DebugLog.d("showMultiShelf ...... cateId:"+cateId+" title:"+title);
		// The category id is passed as decimal text; for example, 452 becomes "452".
		showMultiShelf(cateId+"", title, item.getItemType());
	}
	
	private void showMultiShelf(String collvalue, String title, String type){
		// The bookshelf screen receives the extras "title", "collValue" and "collType".
		Intent intent = new Intent(context,PrimaryBookshelfActivity.class);
		//主要用以显示书架
		intent.putExtra("title", title);
		intent.putExtra("collValue",collvalue);
		intent.putExtra("collType",type);
		startActivity(intent);
	}

	/** 设置点击缩放动画  */
	private void clickAnimation(View v) {
		// Scales the view from 105% down to 100% around its centre over 600 ms; fillAfter is
		// false, so the view returns to its normal transform.
		AnimationSet set = new AnimationSet(true);
		set.setDuration(600);
		set.setRepeatMode(Animation.RESTART);
		set.setFillAfter(false);

		ScaleAnimation scale = new ScaleAnimation(
				1.05f, 1f, 1.05f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		set.addAnimation(scale);

		v.startAnimation(set);
	}

	/**
	 * Plays the press animation on ACTION_DOWN for any tile, whether dimmed or lit.
	 */
	private class ThemeTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					clickAnimation(v);
					break;
			}
			// Returning false leaves the event unconsumed, so the view's click handling still
			// fires onClick.
			return false;
		}
	}

	@Override
	protected boolean showAudioControl(){
		// Answers true to the BaseActivity hook for this screen.
		return true;
	}
}
