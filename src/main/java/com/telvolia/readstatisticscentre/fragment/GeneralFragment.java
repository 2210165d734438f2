/*
 * Shows a reading summary for a class or a student: the top three of two rankings and three tiles
 * that open detail screens. The ranking JSON comes in the arguments; showInPager parses its
 * "ranks" array and sends the first entry's list to bookPart and the second entry's list to
 * handPart. Each of these fills up to three name-and-value rows. Tapping a tile opens either the
 * ranking list with one of two titles or the report history, each carrying classId and type. The
 * tile images switch between a Chinese set and a default set according to the device language.
 */
package com.telvolia.readstatisticscentre.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.base.BaseFragment;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.readstatisticscentre.been.Ranks;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;
import com.telvolia.util.jsonParserUtils.StringUtil;

import java.util.List;

import telvolia.kids_iread.R;

/***************************************** 
* functrion:班级、个人族长小老师阅读报告----fragment----general
******************************************/
public class GeneralFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout llGeneralBook;
	private LinearLayout llGeneralHand;
	private LinearLayout llGeneralFiles;
	private TextView tvBookentry1Name;
	private TextView tvBookentry1Number;
	private TextView tvBookentry2Name;
	private TextView tvBookentry2Number;
	private TextView tvBookentry3Number;
	private TextView tvBookentry3Name;

	private TextView tvHandentry1Name;
	private TextView tvHandentry1Number;
	private TextView tvHandentry2Name;
	private TextView tvHandentry2Number;
	private TextView tvHandentry3Name;
	private TextView tvHandentry3Number;
	private long classId;
	private String json;

	/**
	 * Kept only so that clear can release it; replaced on each showInPager call.
	 */
	private List<Ranks> ranksList;

	/**
	 * Passed unchanged to every screen opened from the tiles; defaults to 1 when the arguments
	 * have no type.
	 */
	private int type;
	private ImageView ivImgbook;
	private ImageView ivImghand;
	private ImageView ivImgfile;

	/**
	 * classId must not be null, since putLong unboxes it.
	 */
	public static GeneralFragment newInstance(Long classId, String json,int type) {
		GeneralFragment generalFragment = new GeneralFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("classid", classId);
		bundle.putString("generaljson", json);
		bundle.putInt("type", type);
		generalFragment.setArguments(bundle);
		return generalFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = View.inflate(context, R.layout.fragment_com_readingreport, null);
		classId = getArguments().getLong("classid");
		json = getArguments().getString("generaljson");
		type = getArguments().getInt("type",1);
		initView(view);
		initData();

		return view;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void initView(View view) {

		tvBookentry1Name = (TextView) view.findViewById(R.id.tv_bookentry1_name);
		tvBookentry1Number = (TextView) view.findViewById(R.id.tv_bookentry1_number);
		tvBookentry2Name = (TextView) view.findViewById(R.id.tv_bookentry2_name);
		tvBookentry2Number = (TextView) view.findViewById(R.id.tv_bookentry2_number);
		tvBookentry3Number = (TextView) view.findViewById(R.id.tv_bookentry3_number);
		tvBookentry3Name = (TextView) view.findViewById(R.id.tv_bookentry3_name);
		tvHandentry1Name = (TextView) view.findViewById(R.id.tv_handentry1_name);
		tvHandentry1Number = (TextView) view.findViewById(R.id.tv_handentry1_number);
		tvHandentry2Name = (TextView) view.findViewById(R.id.tv_handentry2_name);
		tvHandentry2Number = (TextView) view.findViewById(R.id.tv_handentry2_number);
		tvHandentry3Name = (TextView) view.findViewById(R.id.tv_handentry3_name);
		tvHandentry3Number = (TextView) view.findViewById(R.id.tv_handentry3_number);

		//图片的多语言切换
		ivImgbook = (ImageView) view.findViewById(R.id.iv_imgBook);
		ivImghand = (ImageView) view.findViewById(R.id.iv_imgHand);
		ivImgfile = (ImageView) view.findViewById(R.id.iv_imgFile);

		llGeneralBook = (LinearLayout) view.findViewById(R.id.ll_general_book);
		llGeneralBook.setOnClickListener(this);

		llGeneralHand = (LinearLayout) view.findViewById(R.id.ll_general_hand);
		llGeneralHand.setOnClickListener(this);

		llGeneralFiles = (LinearLayout) view.findViewById(R.id.ll_general_files);
		llGeneralFiles.setOnClickListener(this);


		// Must run after the three ImageViews are found, since initChinaUI sets their images.
		initChinaUI(TDevice.isZh(context));
	}

	@Override
	public void initData() {

		// Without JSON the ranking rows keep their layout defaults; this fragment makes no request
		// of its own.
		if (json != null) {
			showInPager(json);
		}
	}

	@Override
	public void onClick(View v) {

		// The first two tiles open the same list screen and differ only in the title string
		// passed; the third opens the report history.
		switch (v.getId()) {
		case R.id.ll_general_book:
			UIHelper.showReradListActivity(context,classId,this.getResources().getString(com.fenvolin.R.string.general_bookworm),type);  //班级id 阅读量
			break;
		case R.id.ll_general_hand:
			UIHelper.showReradListActivity(context,classId,this.getResources().getString(com.fenvolin.R.string.general_willpower),type);  //班级id 阅读力
			break;
		case R.id.ll_general_files:
			UIHelper.showReadReportHistory(context,classId,type);     //班级、学生阅读报告
			break;
		}
	}

	private void showInPager(String json) {

		ranksList = JsonUtils.getBeanList(json, "ranks", Ranks.class);
		// Ranks are matched by position, not by a field: index 0 fills the book rows and index 1
		// the hand rows, so a single entry leaves the hand rows unchanged.
		if (ranksList.size() > 0) {
			//暂时先这么处理
			Ranks books = ranksList.get(0);  //1.书虫
			List<Ranks.Ranking> bookRanking = books.getRanking();      //书虫和意志力的排行列表
			bookPart(bookRanking);

			if (ranksList.size() > 1) {
				Ranks hands = ranksList.get(1);   //2.意志力
				List<Ranks.Ranking> handRanking = hands.getRanking();
				handPart(handRanking);
			}
		}
	}

	/**
	 * Fills rows in order and stops at the list size; with two entries, row three keeps its layout
	 * text. Each value is rank_value followed by the reading_current string, so a value of 12
	 * shows as 12 followed by that suffix.
	 */
	private void bookPart(List<Ranks.Ranking> ranking) {

		if (ranking.size() >= 1) {

			Ranks.Ranking ranking1 = ranking.get(0);

			tvBookentry1Name.setText(ranking1.getNickname());
			String bookentry1Num = ranking1.getRank_value() + this.getResources().getString(com.fenvolin.R.string.reading_current);
			tvBookentry1Number.setText(bookentry1Num);

			if(ranking.size() >= 2){
				Ranks.Ranking ranking2 = ranking.get(1);

				tvBookentry2Name.setText(ranking2.getNickname());
				String bookentry2Num = ranking2.getRank_value() + this.getResources().getString(com.fenvolin.R.string.reading_current);
				tvBookentry2Number.setText(bookentry2Num);

				if (ranking.size() >= 3){
					Ranks.Ranking ranking3 = ranking.get(2);

					tvBookentry3Name.setText(ranking3.getNickname());
					String bookentry3Num = ranking3.getRank_value() + this.getResources().getString(com.fenvolin.R.string.reading_current);
					tvBookentry3Number.setText(bookentry3Num);

				}
			}

		}
	}

	/**
	 * Fills rows in the same order as bookPart, but each value is rank_value truncated to an int
	 * and formatted by StringUtil.getReadTime.
	 */
	private void handPart(List<Ranks.Ranking> ranking) {

		if (ranking.size() >= 1) {

			Ranks.Ranking ranking1 = ranking.get(0);

			tvHandentry1Name.setText(ranking1.getNickname());
			tvHandentry1Number.setText(StringUtil.getReadTime(ranking1.getRank_value().intValue(),context));

			if(ranking.size() >= 2){
				Ranks.Ranking ranking2 = ranking.get(1);

				tvHandentry2Name.setText(ranking2.getNickname());
				tvHandentry2Number.setText(StringUtil.getReadTime(ranking2.getRank_value().intValue(),context));

				if (ranking.size() >= 3){
					Ranks.Ranking ranking3 = ranking.get(2);

					tvHandentry3Name.setText(ranking3.getNickname());
					tvHandentry3Number.setText(StringUtil.getReadTime(ranking3.getRank_value().intValue(),context));

				}
			}

		}
	}

	@Override
	public void clear() {
		// Drops only the parsed ranks; text already set on the rows stays.
		if (ranksList != null) {
			ranksList.clear();
			ranksList = null;
		}
	}
	//多语言的界面布局
	private void initChinaUI(boolean isZh){

		// isZh is read once in initView, so a language change takes effect only when the view is
		// built again.
		if (isZh){

			ivImgbook.setImageResource(R.drawable.reading_synthesize_img_book_cn);
			ivImghand.setImageResource(R.drawable.reading_synthesize_img_hand_cn);
			ivImgfile.setImageResource(R.drawable.reading_synthesize_img_files_cn);

		}else {

			ivImgbook.setImageResource(R.drawable.reading_synthesize_img_book);
			ivImghand.setImageResource(R.drawable.reading_synthesize_img_hand);
			ivImgfile.setImageResource(R.drawable.reading_synthesize_img_files);
		}

	}
	@Override
	public void onEvent(ShelfEvent shelfEvent) {

	}
}
