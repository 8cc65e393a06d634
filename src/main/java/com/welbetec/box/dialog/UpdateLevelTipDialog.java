/*
 * Shows a level-up notice with an image for the level, a title built from the level number and its
 * name, and an OK button. The content is built in onCreate through init, so it appears on the
 * first show. Tapping OK closes the dialog and then calls the ClickListenerInterface registered
 * through setClicklistener, which must be set before the button is tapped.
 */
package com.welbetec.box.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.utils.UserLvName;

public class UpdateLevelTipDialog extends Dialog {

    private Context               context;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doOK();
    }
   private int level;
    public UpdateLevelTipDialog(Context context, int level) {
        super(context, R.style.MyConfirmDialogStyle);
        this.context = context;
        this.level = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_level_tip, null);
        setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        TextView tvOK = (TextView) view.findViewById(R.id.ok);
        ImageView image_level = (ImageView)view.findViewById(R.id.image_level);
        setLevelImage(image_level,level);
        // The level is passed to UserLvName as a string, so level 3 becomes "3", and the returned
        // name follows the number in the title.
        String str = String.format("勇士已晋升到%d级%s",level, UserLvName.getInstance().getUserLvName(level + ""));
        tvTitle.setText(str);
        tvOK.setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The window width is 80% of the screen width, for example 1080 px gives 864 px; the
        // height is left as the style defines it.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    //设置等级图片
    private void setLevelImage(ImageView imageView, int level){
        // Levels 1 to 10 each pick their own image; any other value leaves whatever image the
        // layout defines.
        switch (level){
            case 1: imageView.setImageResource(R.mipmap.ztq_yi);break;
            case 2: imageView.setImageResource(R.mipmap.ztq_er);break;
            case 3: imageView.setImageResource(R.mipmap.ztq_san);break;
            case 4: imageView.setImageResource(R.mipmap.ztq_si);break;
            case 5: imageView.setImageResource(R.mipmap.ztq_wu);break;
            case 6: imageView.setImageResource(R.mipmap.ztq_liu);break;
            case 7: imageView.setImageResource(R.mipmap.ztq_qi);break;
            case 8: imageView.setImageResource(R.mipmap.ztq_ba);break;
            case 9: imageView.setImageResource(R.mipmap.ztq_jiu);break;
            case 10: imageView.setImageResource(R.mipmap.ztq_shi);break;
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ok:

                    // Dismisses before calling doOK, so the callback runs after the dialog has
                    // been told to close.
                    dismiss();
                    clickListenerInterface.doOK();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling is left entirely to Dialog.
        return super.onTouchEvent(event);
    }

}
