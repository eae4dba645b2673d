/*
 * Holds the on-screen pieces of the player's hand: a layout of cards in hand, a layout of cards
 * picked for a group play, and the play and return buttons that only matter while cards are
 * selected. All four views are looked up once when built, and the controller then moves card
 * images between the two layouts and toggles the buttons.
 */
package com.fenneno.thomas.switchcardgameversion6.player.hand;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenneno.thomas.switchcardgameversion6.R;

public class HandView {

    // a simple view class used for keeping track of the view of the player hand

    private Activity activity;
    private LinearLayout handLayout;
    private LinearLayout selectedLayout;
    private ImageButton playSelectedButton;
    private ImageButton returnSelectedButton;


    /**
     * Views are looked up at once, so the activity's layout must already be set when this runs.
     */
    public HandView(Activity activity){
        this.activity = activity;
        findViews();
    }
    private void findViews(){

        playSelectedButton  = activity.findViewById(R.id.imageButtonPlaySelected);
        returnSelectedButton = activity.findViewById(R.id.imageButtonReturnSelected);
        handLayout = activity.findViewById(R.id.linearLayoutPlayerHand);
        selectedLayout = activity.findViewById(R.id.linearLayoutSelectedCards);

    }

    public void showButtons(){
        playSelectedButton.setVisibility(View.VISIBLE);
        returnSelectedButton.setVisibility(View.VISIBLE);
    }

    public void setPlayListener (View.OnClickListener listener){
        playSelectedButton.setOnClickListener(listener);
    }

    public void addToHand( ImageView v){
        handLayout.addView(v);
    }

    /**
     * GONE, unlike INVISIBLE, frees the buttons' space in the layout.
     */
    public void hideButtons(){

        playSelectedButton.setVisibility(View.GONE);
        returnSelectedButton.setVisibility(View.GONE);
    }

    public void setReturnListener (View.OnClickListener listener){
        returnSelectedButton.setOnClickListener(listener);
    }
    public void removeFromHand(ImageView v){
        handLayout.removeView(v);
    }
    public void clearHand(){
        handLayout.removeAllViews();
    }
    public void addToSelected(ImageView v){
        selectedLayout.addView(v);
    }

    public void clearSelected(){
        selectedLayout.removeAllViews();
    }

    public void removeFromSelected(ImageView v){
        selectedLayout.removeView(v);
    }
    /**
     * The count comes from the selected layout's child views, so it only matches the controller's
     * list if both are changed together.
     */
    public int getSelectedCount(){
        return selectedLayout.getChildCount();
    }
    /**
     * Returns null when nothing is selected.
     */
    public ImageView getFirstSelected(){
        return (ImageView) selectedLayout.getChildAt(0);
    }
    public LinearLayout getSelectedLayout(){
        return selectedLayout;
    }


}
