/*
 * Robolectric tests that drive the app from its first screen. Helpers start activities, follow the
 * intent that each screen starts, read button and message texts from a layout, click by text and
 * fire drawer items. The tests cover page and category navigation, the database's case rules, the
 * favourite and sent lists, the about screen, drawer intents, back handling and sharing a sticker.
 */
package com.solnovel.love_letter_poems;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.*;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.solnovel.datamanager.DataManager;
import com.solnovel.love_letter_poems.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.MediaProvider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static final String MORNING = "Good morning, my love. The sun came up, but you are still the brightest thing in my day.";

	@After
	public void closeData() {
		// DataManager is a singleton that outlives each test, so its handle is closed here and the
		// next test starts closed, as dataRules expects; close ignores its context, so null is
		// enough.
		DataManager.getInstance().close(null);
	}

	static CategoryActivity start() {
		return Robolectric.buildActivity(CategoryActivity.class).setup().get();
	}

	/** The activity that `from` started, built from its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Each call takes one intent off the shadow's queue; the class check fails the test if the
		// screen started something else.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The intent that `from` handed to the system's chooser. */
	static Intent chosen(Activity from) {
		// The chooser wraps the real intent in EXTRA_INTENT, which is unwrapped after the outer
		// action is checked.
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** The texts of a layout's buttons or message rows. */
	static List<String> texts(Activity activity, int layout) {
		List<String> texts = new ArrayList<>();
		ViewGroup group = activity.findViewById(layout);
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// A direct TextView child is read as a button, and any other child as a message row
			// whose text is in tv_message.
			texts.add(((TextView) (child instanceof TextView ? child : child.findViewById(R.id.tv_message))).getText().toString());
		}
		return texts;
	}

	/**
	 * A text that is not present gives index -1, getChildAt returns null, and the click throws.
	 */
	static void click(Activity activity, int layout, String text) {
		((ViewGroup) activity.findViewById(layout)).getChildAt(texts(activity, layout).indexOf(text)).performClick();
	}

	static void drawer(CategoryActivity main, int item) {
		((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
		// Idling runs whatever the menu action posted before the caller looks for a snackbar or a
		// started activity.
		shadowOf(main.getMainLooper()).idle();
	}

	static String snackbar(Activity activity) {
		return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
	}

	/**
	 * Walks from the start screen to the LETTERS page and its Good Morning category, checking the
	 * page title and its three buttons on the way.
	 */
	static MessageListPage openMorning(CategoryActivity main) {
		click(main, R.id.ll_tab1, "LETTERS");
		ButtonActivity page = next(main, ButtonActivity.class);
		assertEquals("LETTERS", page.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList("Good Morning", "Missing You", "Sorry"), texts(page, R.id.ll_1));
		click(page, R.id.ll_1, "Good Morning");
		return next(page, MessageListPage.class);
	}

	@Test
	public void startShowsOneButtonPerPage() {
		assertEquals(Arrays.asList("LETTERS", "POEMS"), texts(start(), R.id.ll_tab1));
	}

	@Test
	public void pageThenCategoryListsItsMessages() {
		MessageListPage list = openMorning(start());
		assertEquals("Good Morning", list.getSupportActionBar().getTitle());
		List<String> messages = texts(list, R.id.ll_messages);
		// Two messages are expected, with MORNING first, an order that the rowid sort in
		// getMessages decides.
		assertEquals(2, messages.size());
		assertEquals(MORNING, messages.get(0));
		shadowOf(list).clickMenuItem(android.R.id.home);
		assertTrue(list.isFinishing());
	}

	@Test
	public void dataRules() {
		DataManager data = DataManager.getInstance();
		var context = RuntimeEnvironment.getApplication();
		// getMessageMap never opens the database itself, so before any other call it gives null.
		assertNull(data.getMessageMap("Letters"));
		data.getCategories(context, "page");
		// The type match (COLLATE NOCASE) and the map's keys both ignore case, so "LETTERS" finds
		// type Letters and "GOOD MORNING" finds its title.
		assertEquals("morning", data.getMessageMap("LETTERS").get("GOOD MORNING"));
		assertNull(data.getMessageMap("Songs"));

		data.setFavourite(context, MORNING, true);
		data.setSent(context, MORNING);
		// The reads after close reopen the database, so they see only what was written to the
		// file.
		data.close(null);
		assertEquals(Arrays.asList(MORNING), data.getFavourites(context));
		assertEquals(Arrays.asList(MORNING), data.getSentMessages(context));
		data.close(null);

		// Edits the file directly to leave a single page named main that owns the categories; the
		// start screen is then expected to show those categories, upper-cased, instead of page
		// buttons.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("data.db").getPath(), null, 0);
		db.execSQL("DELETE FROM category WHERE name = 'Poems'");
		db.execSQL("UPDATE category SET name = 'main' WHERE name = 'Letters'");
		db.execSQL("UPDATE category SET type = 'main' WHERE type = 'Letters'");
		db.close();
		CategoryActivity main = start();
		assertEquals(Arrays.asList("GOOD MORNING", "MISSING YOU", "SORRY"), texts(main, R.id.ll_tab1));
		click(main, R.id.ll_tab1, "GOOD MORNING");
		assertEquals(MORNING, texts(next(main, MessageListPage.class), R.id.ll_messages).get(0));
	}

	@Test
	public void sharedMessageIsListedUnderSent() {
		CategoryActivity main = start();
		drawer(main, R.id.nav_sent);
		// Before anything is shared, the sent item is expected to show a snackbar instead of a
		// list.
		assertEquals(main.getString(R.string.NO_SHARED_MESSAGES), snackbar(main));

		MessageListPage list = openMorning(main);
		// Each row has a share button, and findViewById returns the first one, MORNING's.
		list.findViewById(R.id.button_share).performClick();
		Intent share = chosen(list);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(MORNING, share.getStringExtra(Intent.EXTRA_TEXT));

		drawer(main, R.id.nav_sent);
		MessageListPage sent = next(main, MessageListPage.class);
		assertEquals(main.getString(R.string.sent), sent.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList(MORNING), texts(sent, R.id.ll_messages));
	}

	@Test
	public void favouriteIsListedUnderFavourites() {
		CategoryActivity main = start();
		drawer(main, R.id.nav_favourite);
		assertEquals(main.getString(R.string.NOMESSAGES), snackbar(main));

		CheckBox favourite = openMorning(main).findViewById(R.id.cb_favourite);
		assertFalse(favourite.isChecked());
		favourite.performClick();

		drawer(main, R.id.nav_favourite);
		MessageListPage favourites = next(main, MessageListPage.class);
		assertEquals(Arrays.asList(MORNING), texts(favourites, R.id.ll_messages));
		// The row should be checked, which needs MessageSelection.favourites to hold MORNING when
		// this screen is built.
		assertTrue(((CheckBox) favourites.findViewById(R.id.cb_favourite)).isChecked());
	}

	@Test
	public void aboutShowsLinkAndConsentForm() {
		CategoryActivity main = start();
		drawer(main, R.id.nav_aboutus);
		About about = next(main, About.class);
		Spanned disclaimer = (Spanned) ((TextView) about.findViewById(R.id.tv_disclaimer)).getText();
		assertEquals(1, disclaimer.getSpans(0, disclaimer.length(), URLSpan.class).length);

		// Keeping the dialog from before the click lets the check tell a new consent dialog from
		// one shown earlier.
		var atStart = ShadowDialog.getLatestDialog();
		View consent = about.findViewById(R.id.button_gdpr);
		assertTrue(consent.isEnabled());
		consent.performClick();
		assertNotSame(atStart, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void drawerOpensMailStoreAndShare() {
		CategoryActivity main = start();
		// Matches the link that ActivityUtils builds from STORE_PAGE.
		String market = "market://details?id=" + main.getPackageName();
		drawer(main, R.id.nav_feedback);
		Intent mail = chosen(main);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(main.getString(R.string.app_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		drawer(main, R.id.nav_rateus);
		assertEquals(market, shadowOf(main).getNextStartedActivity().getDataString());
		drawer(main, R.id.nav_moreapp);
		assertEquals("market://search?q=pub:Solnovel", shadowOf(main).getNextStartedActivity().getDataString());
		drawer(main, R.id.nav_share);
		assertEquals(market, chosen(main).getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Runs the drawer's frames for a second: a device does so as it draws, Robolectric doesn't draw. */
	static void frames(DrawerLayout drawer) {
		// 20 steps of 50 ms make up the second; computeScroll after each step moves the drawer's
		// slide forward.
		for (int i = 0; i < 20; i++) {
			shadowOf(drawer.getContext().getMainLooper()).idleFor(Duration.ofMillis(50));
			drawer.computeScroll();
		}
	}

	@Test
	public void backClosesDrawerFirstThenLeaves() {
		var controller = Robolectric.buildActivity(CategoryActivity.class).setup();
		CategoryActivity main = controller.get();
		DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
		frames(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));

		// The first back press should only close the drawer, and the second should finish the
		// activity.
		main.onBackPressed();
		frames(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// Destroying the start screen is expected to close the shared database, which
		// getMessageMap reports as null.
		controller.destroy();
		assertNull(DataManager.getInstance().getMessageMap("Letters"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void stickerIsSharedAsImage() throws Exception {
		// Registers MediaProvider under the authority "media" before the app starts, so the share
		// can insert an image and the test can read it back.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		CategoryActivity main = start();
		drawer(main, R.id.nav_sticker);
		CategoryImageActivity folders = next(main, CategoryImageActivity.class);
		assertEquals(Arrays.asList("flowers", "hearts"), texts(folders, R.id.ll_imagecategory));
		click(folders, R.id.ll_imagecategory, "hearts");

		ImageGridActivity grid = next(folders, ImageGridActivity.class);
		GridView stickers = grid.findViewById(R.id.list_stickers);
		assertEquals(2, stickers.getCount());
		assertNotNull(((ImageView) stickers.getAdapter().getView(0, null, stickers)).getDrawable());
		// The click runs with SDK_INT forced to 35 and then 28; each run must give the chooser a
		// stream URI that decodes as an image.
		for (int sdk : new int[] {35, 28}) {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
			stickers.performItemClick(null, 0, 0);
			Uri image = chosen(grid).getParcelableExtra(Intent.EXTRA_STREAM);
			assertNotNull(BitmapFactory.decodeStream(grid.getContentResolver().openInputStream(image)));
		}
	}
}
