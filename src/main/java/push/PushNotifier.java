/*
 * Fetches a push message on a background thread. If its id is newer than the one stored in
 * SharedPrefs, it broadcasts targetPackageReadyAction so the host can call show, which builds a
 * dialog from the message title, image and description. Tapping the image or text opens the store
 * page for the target package and stores the id; confirming only stores it, so the same push is
 * not offered again. The context and image loader are static and shared by all instances, and each
 * constructor replaces the context. show reads the message set by the fetch thread, so it must
 * follow a successful fetch.
 */
package push;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.BaseDialog;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import time.ads.AdSettings;

import java.util.ArrayList;

public class PushNotifier {

   /**
    * Replaced by every constructor; getContext and getImageLoader read it.
    */
   private static Context context;
   private static ImageLoader imageLoader;

   private AdSettings adSettings;
   private String targetPackageReadyAction;

   /**
    * Negative marks no custom color, so show falls back to the default color resource.
    */
   private int textColor = -1;
   /**
    * Written by FetchThread and left null when parsing fails.
    */
   private PushMessage message;

   public PushNotifier(Context context, AdSettings adSettings, String targetPackageReadyAction) {

      PushNotifier.context = context;
      this.adSettings = adSettings;
      this.targetPackageReadyAction = targetPackageReadyAction;
   }

   /**
    * click event action
    */
   private void handleClick() {

      AppUtils.logCurrentCaller();
      AppUtils.openAppStore(getContext(), message.getTargetPackage(), adSettings);
      // Storing this id makes isNewPush false for this id and any lower one.
      SharedPrefs.putInt(getContext(), PushType.PushId.getPreferenceKey(), message.getId());
   }

   /**
    * create push view
    */
   private View createView(PushMessage message, int textSize, int textColor) {

      int margin;
      LinearLayout.LayoutParams params;

      View view = LayoutInflater.from(getContext()).inflate(PushLayouts.customLayout, null, false);

      // Left and right margins of 8dp, converted to pixels.
      margin = (int) (AppUtils.dpToPx(getContext(), 8));

      params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      params.setMargins(margin, 0, margin, 0);
      view.setLayoutParams(params);

      ImageButton imageButton = view.findViewById(PushViewIds.iconButtonId);
      loadImage(imageButton, message.getImageUrl());

      TextView messageTextView = view.findViewById(PushViewIds.messageTextId);
      // Turns literal backslash-n sequences from the line-based push text into real line breaks.
      messageTextView.setText(message.getDescription(getContext()).replace("\\n", "\n"));
      messageTextView.setTextSize(textSize);
      messageTextView.setTextColor(textColor);

      ArrayList<View> list = new ArrayList<>();

      list.add(imageButton);
      list.add(messageTextView);

      // The image and the text share one click handler.
      for (View x : list) {

         x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               handleClick();
            }
         });
      }

      return view;
   }

   private int getTextColor() {
      return textColor;
   }

   /**
    * @return context given to the constructor
    */
   private static Context getContext() {

      return context;
   }

   /**
    * Configures the library singleton on the first call and caches it. It uses the static context,
    * so a PushNotifier must be constructed first.
    */
   public static ImageLoader getImageLoader() {

      if (imageLoader != null)
         return imageLoader;

      ImageLoaderConfiguration config;
      ImageLoader loader;
      ImageLoaderConfiguration.Builder builder;

      loader = ImageLoader.getInstance();

      builder = new ImageLoaderConfiguration.Builder(getContext());
      builder.threadPriority(3);
      builder.denyCacheImageMultipleSizesInMemory();
      builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
      builder.tasksProcessingOrder(QueueProcessingType.LIFO);
      builder.writeDebugLogs();

      config = builder.build();
      loader.init(config);

      imageLoader = loader;

      return loader;
   }

   /**
    * @return is this is new info
    */
   private boolean isNewPush(int id) {

      int latestId;

      // Defaults to 0, so on first run any positive id is new. Example: with 5 stored, id 6 is new
      // and 5 is not.
      latestId = SharedPrefs.getInt2(getContext(), PushType.PushId.getPreferenceKey(), 0);

      if (id > latestId)
         return true;

      return false;
   }

   /**
    * load image with url
    */
   private void loadImage(ImageView imageButton, String urlString) {

      AppUtils.logDebugMessage("url=" + urlString);
      getImageLoader().displayImage(urlString, imageButton);
   }

   /**
    * fetch message info from cloud
    */
   public void fetchMessage(String url) {

      // Returns at once; the result arrives as a broadcast, not as a return value.
      AppUtils.logDebugTagged("DebugSA/push", url);
      (new FetchThread(url)).start();
   }

   /**
    * show the notifier dialog if the message is new
    */
   public void show() {

      AppUtils.logDebugTagged("DebugSA/push", "ShowPush");

      // The check is repeated because the id may have been stored between the fetch and this call.
      if (isNewPush(message.getId()) == false) {

         AppUtils.logDebugTagged("DebugSA/push", "disabled");
         return;
      }

      Resources r;
      String messageText;
      String dialogTitle;
      String okText;
      String cancelText;

      int textSize;
      int textColor;

      r = getContext().getResources();
      messageText = message.getTitle(getContext()).replace("\\n", "\n");
      dialogTitle = r.getString(PushStrings.dialogTitle);
      okText = r.getString(PushStrings.okButtonText);
      cancelText = r.getString(PushStrings.cancelButtonText);

      BaseDialog.Builder builder = new BaseDialog.Builder(getContext(), messageText, dialogTitle);

      builder.setPositiveButtonText(okText);
      builder.setNegativeButtonText(cancelText);
      builder.setCancelable(false);
      builder.setIcon(null);
      builder.setTitleTextSize(20);
      builder.setAlignment(BaseDialog.Alignment.LEFT);
      builder.setInputText("");

      // The same size is passed to createView so the dialog message and the custom view text
      // match.
      textSize = 14;
      builder.setMessageTextSize(textSize);
      builder.setButtonTextSize(12);

      int accentColor;

      accentColor = AppUtils.getColorCompat(getContext(), PushColors.accentColor);
      builder.setButtonColor(accentColor);

      if (getTextColor() >= 0) {

         textColor = getTextColor();

      } else {

         textColor = AppUtils.getColorCompat(getContext(), PushColors.defaultTextColor);
      }

      builder.setMessageColor(textColor);

      final BaseDialog dialog;

      dialog = builder.build("tag");
      dialog.setCustomView(createView(message, textSize, textColor));

      // onInput opens the store through handleClick, onConfirm stores the id without opening
      // anything, and onCancel only dismisses, so a cancelled push can be offered again.
      dialog.setClickListener(new BaseDialog.ActionListener() {

         @Override
         public void onInput(String inputText) {

            AppUtils.logCurrentCaller();
            handleClick();
         }

         @Override
         public void onCancel() {

            dialog.dismiss();
         }

         @Override
         public void onConfirm() {

            SharedPrefs.putInt(getContext(), PushType.PushId.getPreferenceKey(), message.getId());
         }
      });

      dialog.show();
   }

   /**
    * Downloads and parses the message off the caller's thread and broadcasts the ready action only
    * when the id is new.
    */
   class FetchThread extends Thread {

      private String url;

      FetchThread(String url) {
         this.url = url;
      }

      @Override
      public void run() {

         String content = AppUtils.fetchUrlText(url, "UTF-8");

         // Overwrites the field even with null, so a failed fetch drops any earlier message.
         message = PushMessage.parse(content);

         if (message == null) {

            AppUtils.logDebugTagged("DebugSA/push", "null");
            return;
         }

         if (PushNotifier.this.isNewPush(message.getId()) == false) {

            AppUtils.logDebugTagged("DebugSA/push",  "disabled");
            return;
         }

         AppUtils.logDebugTagged("DebugSA/push", "ReqShow");

         getContext().sendBroadcast(new Intent(targetPackageReadyAction));
      }
   }

}
