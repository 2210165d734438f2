/*
 * Wraps the inflated activity_theme_tv layout so callers get each of its child views as a typed,
 * non-null field instead of looking them up by ID. Either inflate overload builds the view tree
 * and hands it to bind. bind casts the root, finds every required child by ID in a fixed order,
 * and passes them all to the private constructor. If any child is absent, bind stops at the first
 * missing one and throws, so a binding object exists only when every field is filled. All fields
 * are final and set once, and the root is shared by getRoot and fgExploreContent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityThemeTvBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind stores this same object here and in
   * fgExploreContent.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the root cast to RelativeLayout, so it is the very
   * view that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout fgExploreContent;

  /**
   * Found by the ID fl_theme_back below the root; like every public view field it is non-null once
   * construction succeeds, because bind throws rather than passing on a missing view.
   */
  @NonNull
  public final FrameLayout flThemeBack;

  /**
   * Each ImageView field that follows comes from one findChildViewById call in bind, made in the
   * same order as the fields are declared here.
   */
  @NonNull
  public final ImageView ivExploreAnimals;

  @NonNull
  public final ImageView ivExploreBirds;

  @NonNull
  public final ImageView ivExploreChineseCulture;

  @NonNull
  public final ImageView ivExploreFairytales;

  @NonNull
  public final ImageView ivExploreFamily;

  @NonNull
  public final ImageView ivExploreFigure;

  @NonNull
  public final ImageView ivExploreGrowingup;

  @NonNull
  public final ImageView ivExploreIntellignce;

  @NonNull
  public final ImageView ivExploreMyths;

  @NonNull
  public final ImageView ivExplorePoetry;

  @NonNull
  public final ImageView ivExploreSchool;

  /**
   * Looked up by ivexplore_island_map_green, whose prefix differs from the other ImageView IDs;
   * the field name follows that ID as written.
   */
  @NonNull
  public final ImageView ivexploreIslandMapGreen;

  /**
   * Typed as ProgressBar, so the view with ID pb_load_data must be a ProgressBar or a subclass, or
   * its assignment in bind fails at run time with a ClassCastException.
   */
  @NonNull
  public final ProgressBar pbLoadData;

  /**
   * Every RelativeLayout field from here on is also a required child; their lookups run last in
   * bind, after pbLoadData, again in declaration order.
   */
  @NonNull
  public final RelativeLayout rlExploreFairytales;

  @NonNull
  public final RelativeLayout rlExploreIntellignce;

  @NonNull
  public final RelativeLayout rlExploreIslandChineseCulture;

  @NonNull
  public final RelativeLayout rlExploreIslandImgAnimals;

  @NonNull
  public final RelativeLayout rlExploreIslandMapBirds;

  @NonNull
  public final RelativeLayout rlExploreIslandMapDetective;

  @NonNull
  public final RelativeLayout rlExploreIslandMapFamily;

  @NonNull
  public final RelativeLayout rlExploreIslandMapFantasy;

  @NonNull
  public final RelativeLayout rlExploreIslandMapFigure;

  @NonNull
  public final RelativeLayout rlExploreIslandMapGreen;

  @NonNull
  public final RelativeLayout rlExploreIslandMapGrowingup;

  @NonNull
  public final RelativeLayout rlExploreIslandMapKindergarten;

  @NonNull
  public final RelativeLayout rlExploreIslandMapMyths;

  @NonNull
  public final RelativeLayout rlExploreIslandMapOutdoors;

  @NonNull
  public final RelativeLayout rlExploreIslandMapPoetry;

  @NonNull
  public final RelativeLayout rlExploreIslandMapScience;

  @NonNull
  public final RelativeLayout rlExploreIslandMapSea;

  @NonNull
  public final RelativeLayout rlExploreIslandSchool;

  /**
   * Private so that bind is the only way to build an instance; it only stores its arguments, and
   * bind passes it non-null views only.
   */
  private ActivityThemeTvBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fgExploreContent, @NonNull FrameLayout flThemeBack,
      @NonNull ImageView ivExploreAnimals, @NonNull ImageView ivExploreBirds,
      @NonNull ImageView ivExploreChineseCulture, @NonNull ImageView ivExploreFairytales,
      @NonNull ImageView ivExploreFamily, @NonNull ImageView ivExploreFigure,
      @NonNull ImageView ivExploreGrowingup, @NonNull ImageView ivExploreIntellignce,
      @NonNull ImageView ivExploreMyths, @NonNull ImageView ivExplorePoetry,
      @NonNull ImageView ivExploreSchool, @NonNull ImageView ivexploreIslandMapGreen,
      @NonNull ProgressBar pbLoadData, @NonNull RelativeLayout rlExploreFairytales,
      @NonNull RelativeLayout rlExploreIntellignce,
      @NonNull RelativeLayout rlExploreIslandChineseCulture,
      @NonNull RelativeLayout rlExploreIslandImgAnimals,
      @NonNull RelativeLayout rlExploreIslandMapBirds,
      @NonNull RelativeLayout rlExploreIslandMapDetective,
      @NonNull RelativeLayout rlExploreIslandMapFamily,
      @NonNull RelativeLayout rlExploreIslandMapFantasy,
      @NonNull RelativeLayout rlExploreIslandMapFigure,
      @NonNull RelativeLayout rlExploreIslandMapGreen,
      @NonNull RelativeLayout rlExploreIslandMapGrowingup,
      @NonNull RelativeLayout rlExploreIslandMapKindergarten,
      @NonNull RelativeLayout rlExploreIslandMapMyths,
      @NonNull RelativeLayout rlExploreIslandMapOutdoors,
      @NonNull RelativeLayout rlExploreIslandMapPoetry,
      @NonNull RelativeLayout rlExploreIslandMapScience,
      @NonNull RelativeLayout rlExploreIslandMapSea,
      @NonNull RelativeLayout rlExploreIslandSchool) {
    // Each assignment is the single write to a final field, so after construction a field never
    // points at a different view.
    this.rootView = rootView;
    this.fgExploreContent = fgExploreContent;
    this.flThemeBack = flThemeBack;
    this.ivExploreAnimals = ivExploreAnimals;
    this.ivExploreBirds = ivExploreBirds;
    this.ivExploreChineseCulture = ivExploreChineseCulture;
    this.ivExploreFairytales = ivExploreFairytales;
    this.ivExploreFamily = ivExploreFamily;
    this.ivExploreFigure = ivExploreFigure;
    this.ivExploreGrowingup = ivExploreGrowingup;
    this.ivExploreIntellignce = ivExploreIntellignce;
    this.ivExploreMyths = ivExploreMyths;
    this.ivExplorePoetry = ivExplorePoetry;
    this.ivExploreSchool = ivExploreSchool;
    this.ivexploreIslandMapGreen = ivexploreIslandMapGreen;
    this.pbLoadData = pbLoadData;
    this.rlExploreFairytales = rlExploreFairytales;
    this.rlExploreIntellignce = rlExploreIntellignce;
    this.rlExploreIslandChineseCulture = rlExploreIslandChineseCulture;
    this.rlExploreIslandImgAnimals = rlExploreIslandImgAnimals;
    this.rlExploreIslandMapBirds = rlExploreIslandMapBirds;
    this.rlExploreIslandMapDetective = rlExploreIslandMapDetective;
    this.rlExploreIslandMapFamily = rlExploreIslandMapFamily;
    this.rlExploreIslandMapFantasy = rlExploreIslandMapFantasy;
    this.rlExploreIslandMapFigure = rlExploreIslandMapFigure;
    this.rlExploreIslandMapGreen = rlExploreIslandMapGreen;
    this.rlExploreIslandMapGrowingup = rlExploreIslandMapGrowingup;
    this.rlExploreIslandMapKindergarten = rlExploreIslandMapKindergarten;
    this.rlExploreIslandMapMyths = rlExploreIslandMapMyths;
    this.rlExploreIslandMapOutdoors = rlExploreIslandMapOutdoors;
    this.rlExploreIslandMapPoetry = rlExploreIslandMapPoetry;
    this.rlExploreIslandMapScience = rlExploreIslandMapScience;
    this.rlExploreIslandMapSea = rlExploreIslandMapSea;
    this.rlExploreIslandSchool = rlExploreIslandSchool;
  }

  /**
   * Typed as RelativeLayout rather than View, so callers can use layout-specific methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; with a null parent the inflater cannot build layout
   * parameters for the root, so the root's layout attributes are dropped until the view is added
   * to a container.
   */
  @NonNull
  public static ActivityThemeTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create layout parameters for the root from its XML
   * attributes, while the false flag stops it from attaching; inflating with attach set to true
   * would return the parent instead of the layout's own root, which bind needs.
   */
  @NonNull
  public static ActivityThemeTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_tv, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All child lookup and validation happens in bind, so an inflated tree that lacks a required
    // view fails here before any binding is returned.
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout whose descendants include every required ID; a wrong
   * root type throws ClassCastException at the first cast, before any lookup, and a missing child
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityThemeTvBinding bind(@NonNull View rootView) {
    // The content container is the root view itself.
    RelativeLayout fgExploreContent = (RelativeLayout) rootView;
    // Declared outside the labeled block so that after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Every lookup below breaks out of this block on null, skipping the remaining lookups and the
    // constructor and going straight to the error at the end of the method.
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view there has the ID.
      id = R.id.fl_theme_back;
      FrameLayout flThemeBack = ViewBindings.findChildViewById(rootView, id);
      if (flThemeBack == null) {
        break missingId;
      }

      // Example of the stop-at-first rule: if iv_explore_animals is present but iv_explore_birds
      // is not, id is left at R.id.iv_explore_birds and no later ID is checked.
      id = R.id.iv_explore_animals;
      ImageView ivExploreAnimals = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreAnimals == null) {
        break missingId;
      }

      id = R.id.iv_explore_birds;
      ImageView ivExploreBirds = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreBirds == null) {
        break missingId;
      }

      id = R.id.iv_explore_chinese_culture;
      ImageView ivExploreChineseCulture = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreChineseCulture == null) {
        break missingId;
      }

      id = R.id.iv_explore_fairytales;
      ImageView ivExploreFairytales = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreFairytales == null) {
        break missingId;
      }

      id = R.id.iv_explore_family;
      ImageView ivExploreFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreFamily == null) {
        break missingId;
      }

      id = R.id.iv_explore_figure;
      ImageView ivExploreFigure = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreFigure == null) {
        break missingId;
      }

      id = R.id.iv_explore_growingup;
      ImageView ivExploreGrowingup = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreGrowingup == null) {
        break missingId;
      }

      id = R.id.iv_explore_intellignce;
      ImageView ivExploreIntellignce = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreIntellignce == null) {
        break missingId;
      }

      id = R.id.iv_explore_myths;
      ImageView ivExploreMyths = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreMyths == null) {
        break missingId;
      }

      id = R.id.iv_explore_poetry;
      ImageView ivExplorePoetry = ViewBindings.findChildViewById(rootView, id);
      if (ivExplorePoetry == null) {
        break missingId;
      }

      id = R.id.iv_explore_school;
      ImageView ivExploreSchool = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreSchool == null) {
        break missingId;
      }

      id = R.id.ivexplore_island_map_green;
      ImageView ivexploreIslandMapGreen = ViewBindings.findChildViewById(rootView, id);
      if (ivexploreIslandMapGreen == null) {
        break missingId;
      }

      id = R.id.pb_load_data;
      ProgressBar pbLoadData = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadData == null) {
        break missingId;
      }

      // Because the RelativeLayout lookups come last, a missing one is only reported once every
      // earlier view has been found.
      id = R.id.rl_explore_fairytales;
      RelativeLayout rlExploreFairytales = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreFairytales == null) {
        break missingId;
      }

      id = R.id.rl_explore_intellignce;
      RelativeLayout rlExploreIntellignce = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIntellignce == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_chinese_culture;
      RelativeLayout rlExploreIslandChineseCulture = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandChineseCulture == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_img_animals;
      RelativeLayout rlExploreIslandImgAnimals = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandImgAnimals == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_birds;
      RelativeLayout rlExploreIslandMapBirds = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapBirds == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_detective;
      RelativeLayout rlExploreIslandMapDetective = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapDetective == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_family;
      RelativeLayout rlExploreIslandMapFamily = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapFamily == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_fantasy;
      RelativeLayout rlExploreIslandMapFantasy = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapFantasy == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_figure;
      RelativeLayout rlExploreIslandMapFigure = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapFigure == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_green;
      RelativeLayout rlExploreIslandMapGreen = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapGreen == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_growingup;
      RelativeLayout rlExploreIslandMapGrowingup = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapGrowingup == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_kindergarten;
      RelativeLayout rlExploreIslandMapKindergarten = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapKindergarten == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_myths;
      RelativeLayout rlExploreIslandMapMyths = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapMyths == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_outdoors;
      RelativeLayout rlExploreIslandMapOutdoors = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapOutdoors == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_poetry;
      RelativeLayout rlExploreIslandMapPoetry = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapPoetry == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_science;
      RelativeLayout rlExploreIslandMapScience = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapScience == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_map_sea;
      RelativeLayout rlExploreIslandMapSea = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandMapSea == null) {
        break missingId;
      }

      id = R.id.rl_explore_island_school;
      RelativeLayout rlExploreIslandSchool = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreIslandSchool == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast once more for the rootView
      // field, and the same object also fills fgExploreContent.
      return new ActivityThemeTvBinding((RelativeLayout) rootView, fgExploreContent, flThemeBack,
          ivExploreAnimals, ivExploreBirds, ivExploreChineseCulture, ivExploreFairytales,
          ivExploreFamily, ivExploreFigure, ivExploreGrowingup, ivExploreIntellignce, ivExploreMyths,
          ivExplorePoetry, ivExploreSchool, ivexploreIslandMapGreen, pbLoadData, rlExploreFairytales,
          rlExploreIntellignce, rlExploreIslandChineseCulture, rlExploreIslandImgAnimals,
          rlExploreIslandMapBirds, rlExploreIslandMapDetective, rlExploreIslandMapFamily,
          rlExploreIslandMapFantasy, rlExploreIslandMapFigure, rlExploreIslandMapGreen,
          rlExploreIslandMapGrowingup, rlExploreIslandMapKindergarten, rlExploreIslandMapMyths,
          rlExploreIslandMapOutdoors, rlExploreIslandMapPoetry, rlExploreIslandMapScience,
          rlExploreIslandMapSea, rlExploreIslandSchool);
    }
    // Only reached through a break, so id is the first ID that was missing; getResourceName turns
    // it into the full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view therefore fails as soon as bind runs, with the view's
    // resource name in the message, instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
