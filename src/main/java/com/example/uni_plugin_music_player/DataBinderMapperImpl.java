/*
 * Maps layout resource ids and root-view tags to the generated data-binding classes for this
 * module's three layouts. A layout id is first translated to a small local constant, and then the
 * view's tag, of the form "layout/<name>_0", must match before the binding is built. Ids not in
 * the table yield null, leaving them to the mappers returned by collectDependencies.
 */
package com.example.uni_plugin_music_player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.uni_plugin_music_player.databinding.ActivityPlayMusicBindingImpl;
import com.example.uni_plugin_music_player.databinding.AdapterPlayItemBindingImpl;
import com.example.uni_plugin_music_player.databinding.PlayListDialogFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPLAYMUSIC = 1;

  private static final int LAYOUT_ADAPTERPLAYITEM = 2;

  private static final int LAYOUT_PLAYLISTDIALOGFRAGMENT = 3;

  /**
   * Keys are layout resource ids and values are the local constants; SparseIntArray returns 0 for
   * an absent key, which is why the constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_music, LAYOUT_ACTIVITYPLAYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_play_item, LAYOUT_ADAPTERPLAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_list_dialog_fragment, LAYOUT_PLAYLISTDIALOGFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout is not one of this module's, so the method falls through to
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPLAYMUSIC: {
          // The tag must name this layout's generated variant; any other non-null tag raises
          // IllegalArgumentException rather than returning null.
          if ("layout/activity_play_music_0".equals(tag)) {
            return new ActivityPlayMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPLAYITEM: {
          if ("layout/adapter_play_item_0".equals(tag)) {
            return new AdapterPlayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_play_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYLISTDIALOGFRAGMENT: {
          if ("layout/play_list_dialog_fragment_0".equals(tag)) {
            return new PlayListDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_list_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This multi-root variant only checks that the first view carries a tag and returns null in
    // every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: for example "layout/adapter_play_item_0" maps to
    // R.layout.adapter_play_item, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; SparseArray returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapters library mapper and the com.chad library mapper are returned so that
    // layouts from those libraries can be resolved too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built on first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_play_music_0", R.layout.activity_play_music);
      sKeys.put("layout/adapter_play_item_0", R.layout.adapter_play_item);
      sKeys.put("layout/play_list_dialog_fragment_0", R.layout.play_list_dialog_fragment);
    }
  }
}
