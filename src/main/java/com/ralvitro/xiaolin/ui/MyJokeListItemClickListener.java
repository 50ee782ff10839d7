/*
 * Handles row taps in MyJokeListActivity in one of two modes chosen by the static editMode:
 * outside edit mode it opens the article, and in edit mode it toggles the article's selection. In
 * edit mode it flips the row's check image and the article's loaded flag and keeps selectedCount
 * in step. It then sets the edit-all button's image and tag from whether every article is selected
 * and refreshes the count display.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;

// ---------------------------------------------------------------------------
// MyJokeListItemClickListener -- 列表项点击监听器
// ---------------------------------------------------------------------------

final class MyJokeListItemClickListener implements AdapterView.OnItemClickListener {
	final MyJokeListActivity activity;

	MyJokeListItemClickListener(MyJokeListActivity arg1) {
		super();
		this.activity = arg1;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
		// Negative positions are ignored.
		if (position < 0)
			return;
		if (MyJokeListActivity.editMode) {
			// The check image is looked up inside the clicked row view, so only that row's mark
			// changes at once.
			ImageView selectImage = (ImageView) view
					.findViewById(R.id.writetype);
			int i = 0;
			// In edit mode the loaded flag serves as the selection mark, and the static
			// selectedCount follows it.
			if (!((ArticleBean) this.activity.allArticles.getArticles().get(position))
					.isLoaded()) {
				selectImage.setImageResource(R.drawable.check_hl);
				((ArticleBean) this.activity.allArticles.getArticles().get(position))
						.setLoaded(true);
				MyJokeListActivity.selectedCount++;
			} else {
				selectImage.setImageResource(R.drawable.check_bg);
				((ArticleBean) this.activity.allArticles.getArticles().get(position))
						.setLoaded(false);
				MyJokeListActivity.selectedCount--;
			}
			// Tag "2" is set first; the loop reverts to tag "1" at the first unselected item, so
			// "2" survives only when every item is selected.
			this.activity.editButton.setImageResource(R.drawable.edit_all_hl);
			this.activity.editButton.setTag("2");
			// Worked case: three articles, two already selected, and the third is tapped. It
			// becomes selected, the scan finds no unselected item, and the button keeps
			// edit_all_hl with tag "2".
			while (i < this.activity.allArticles.getArticles().size()) {
				if (!((ArticleBean) this.activity.allArticles.getArticles().get(
						i)).isLoaded()) {
					this.activity.editButton
							.setImageResource(R.drawable.edit_all);
					this.activity.editButton.setTag("1");
					break;
				}
				i++;
			}
			this.activity.updateSelectedCount();
			return;
		}
		// Outside edit mode the click opens the article at that position.
		this.activity.openArticle(position);
	}
}
