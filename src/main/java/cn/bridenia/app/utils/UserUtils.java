/*
 * Looks up a user in the application's contact list, falling back to a new User built from the
 * name. It then loads that user's avatar into an ImageView with Picasso, showing the default
 * avatar while the load runs.
 */
package cn.bridenia.app.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.bridenia.app.BaseApplication;
import cn.bridenia.app.R;
import cn.bridenia.hx.model.User;

import com.squareup.picasso.Picasso;

/**
* 获取用户信息，设置用户头像
*/

public class UserUtils {
	/**
	 * 获取用户信息
	 * 
	 * @param username
	 */

	public static User getUserInfo(String username) {
		User user = null;

		// Without a contact list, a fresh User is built from the name alone.
		if (BaseApplication.getInstance().getContactList() != null) {
			user = BaseApplication.getInstance().getContactList().get(username);
		} else {
			user = new User(username);
		}

		// A name that is not among the contacts also yields a fresh User, so the result is never
		// null.
		if (user == null) {
			user = new User(username);
		}

		if (user != null) {
			// The nickname is always overwritten with the username, even for users found among the
			// contacts.
			user.setNick(username);
		}

		return user;

	}

	/**
	 * 设置用户头像
	 * 
	 * @param username 用户名
	 * @param headImage
	 */
	public static void setUserAvatar(Context context, String username, ImageView headImage) {
		User user = UserUtils.getUserInfo(username);

		if (user != null) {
			// The placeholder shows until the avatar URL has loaded.
			Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(headImage);
		} else {
			Picasso.with(context).load(R.drawable.default_avatar).into(headImage);
		}
	}

}
