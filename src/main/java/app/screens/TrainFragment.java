/*
 * Runs a train screen with three tabs (ticket search, PNR check and train status), each shown as
 * its own panel inside one fragment. onCreateView binds the views, shows only the search panel
 * and, when theming is on, recolours and relabels controls from static ApiHelper settings. It also
 * fixes the journey-date window and the default date. onClick dispatches on the view id: the
 * station fields open SearchFragment through openSearch, the date field opens a bounded picker,
 * and each tab label swaps the visible panel and reapplies its theme. journeyDate, minDate and
 * maxDate are written in onCreateView and read or overwritten in onClick, so onCreateView must run
 * before any click is handled.
 */
package app.screens;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.operamoney.auth.ApiHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.dralatro.operamoney.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import static java.util.Calendar.DATE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

/**
 * One listener instance serves all ten clickable views, and onClick tells them apart by view id,
 * so a new clickable view needs both a setOnClickListener call and a matching case.
 */
public class TrainFragment extends Fragment implements View.OnClickListener {
    public TextView sourceText;
    public TextView destinationText;
    public TextView dateText;
    public String sourceCode="";
    public String destinationCode="";
    /**
     * Holds the journey date as day then month, two digits each and no year, so it is always four
     * characters long.
     */
    public String journeyDate="";
    public String pnrNumber="";
    public TextView ticketBookingText;
    public TextView checkPnrText;
    public TextView trainStatusText;
    public DatePickerDialog datePickerDialog;
    public ImageButton rotateButton;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public LinearLayout searchLayout;
    public LinearLayout checkPnrLayout;
    public LinearLayout trainStatusLayout;
    public LinearLayout thirdLayout;
    public RelativeLayout relativeLayout;
    public LinearLayout fourthLayout;
    public Button submitButton;
    public Button checkPnrButton;
    public Button trainStatusButton;
    /**
     * Indexed directly by Calendar.MONTH, which is zero-based, so index 0 is January.
     */
    public String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * The picker's bounds in epoch milliseconds. They stay 0 until onCreateView sets them and are
     * not recomputed when the picker opens.
     */
    public long maxDate;
    public long minDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_train, container, false);
        this.sourceText = view.findViewById(R.id.selectSource);
        this.destinationText = view.findViewById(R.id.selectDestination);
        this.dateText = view.findViewById(R.id.doj);
        this.ticketBookingText = view.findViewById(R.id.txt_ticket_booking);
        this.checkPnrText = view.findViewById(R.id.txt_check_pnr);
        this.trainStatusText = view.findViewById(R.id.txt_train_status);
        this.rotateButton = view.findViewById(R.id.rotate);
        this.firstLayout = view.findViewById(R.id.linear_layout_train_1);
        this.secondLayout = view.findViewById(R.id.linear_layout_train_2);
        this.searchLayout = view.findViewById(R.id.linear_layout_train_search);
        this.checkPnrLayout = view.findViewById(R.id.linear_layout_train_check_pnr);
        this.trainStatusLayout = view.findViewById(R.id.linear_layout_train_train_status);
        this.relativeLayout = view.findViewById(R.id.relative_layout_train_1);
        this.thirdLayout = view.findViewById(R.id.linear_layout_train_3);
        this.fourthLayout = view.findViewById(R.id.linear_layout_train_4);
        this.submitButton = view.findViewById(R.id.button1);
        this.checkPnrButton = view.findViewById(R.id.btn_check_pnr);
        this.trainStatusButton = view.findViewById(R.id.btn_train_status);
        // The screen always opens on the search tab: exactly one of the three panels is visible,
        // and each tab branch in onClick keeps that rule.
        this.searchLayout.setVisibility(View.VISIBLE);
        this.checkPnrLayout.setVisibility(View.GONE);
        this.trainStatusLayout.setVisibility(View.GONE);
        // Server-provided theme overrides, applied only when theming is enabled
        if(!ApiHelper.themeEnabled.equalsIgnoreCase("") && ApiHelper.themeEnabled.equalsIgnoreCase("True")) {
            // Each setting is applied only when it is non-empty, so an empty value keeps the
            // layout's own look. Color.parseColor throws IllegalArgumentException on strings it
            // cannot read, so any non-empty colour value must be in a form it accepts, such as
            // "#RRGGBB".
            if (!ApiHelper.primaryColor.equalsIgnoreCase("")) {
                firstLayout.setBackgroundColor(Color.parseColor(ApiHelper.primaryColor));
                secondLayout.setBackgroundColor(Color.parseColor(ApiHelper.primaryColor));
                searchLayout.setBackgroundColor(Color.parseColor(ApiHelper.primaryColor));
            }
            if (!ApiHelper.accentColor.equalsIgnoreCase("")) {
                thirdLayout.setBackgroundColor(Color.parseColor(ApiHelper.accentColor));
                // getCurrent picks the drawable for the view's current state, for example the
                // active item of a state list. The cast means these backgrounds must resolve to a
                // GradientDrawable, or a ClassCastException is thrown here.
                GradientDrawable background = (GradientDrawable) relativeLayout.getBackground().getCurrent();
                background.setColor(Color.parseColor(ApiHelper.accentColor));
                GradientDrawable background1 = (GradientDrawable) fourthLayout.getBackground().getCurrent();
                background1.setColor(Color.parseColor(ApiHelper.accentColor));
            }
            if (!ApiHelper.buttonColor.equalsIgnoreCase("")) {
                submitButton.setBackgroundColor(Color.parseColor(ApiHelper.buttonColor));
            }

            if (!ApiHelper.buttonTextColor.equalsIgnoreCase("")) {
                submitButton.setTextColor(Color.parseColor(ApiHelper.buttonTextColor));
            }

            // The ticket-booking label gets the active colour because the search panel is the one
            // shown first. Tab text colours are not set here; only the tab branches in onClick
            // apply them.
            if (!ApiHelper.activeTabColor.equalsIgnoreCase("")) {
                GradientDrawable background = (GradientDrawable) ticketBookingText.getBackground().getCurrent();
                background.setColor(Color.parseColor(ApiHelper.activeTabColor));
            }

            if (!ApiHelper.inactiveTabColor.equalsIgnoreCase("")) {
                GradientDrawable background = (GradientDrawable) checkPnrText.getBackground().getCurrent();
                background.setColor(Color.parseColor(ApiHelper.inactiveTabColor));
                GradientDrawable background1 = (GradientDrawable) trainStatusText.getBackground().getCurrent();
                background1.setColor(Color.parseColor(ApiHelper.inactiveTabColor));
            }
            // These labels replace the layout text only when the server value is non-empty; the
            // text is used as given.
            if (!ApiHelper.buttonText.equalsIgnoreCase(""))
                submitButton.setText(ApiHelper.buttonText);
            if (!ApiHelper.ticketBookingLabel.equalsIgnoreCase(""))
                ticketBookingText.setText(ApiHelper.ticketBookingLabel);
            if (!ApiHelper.checkPnrLabel.equalsIgnoreCase(""))
                checkPnrText.setText(ApiHelper.checkPnrLabel);
            if (!ApiHelper.trainStatusLabel.equalsIgnoreCase(""))
                trainStatusText.setText(ApiHelper.trainStatusLabel);
        }
        // Registration happens after theming, but its order relative to theming does not matter,
        // since clicks cannot arrive before the view is returned.
        this.sourceText.setOnClickListener(this);
        this.destinationText.setOnClickListener(this);
        this.dateText.setOnClickListener(this);
        this.rotateButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.ticketBookingText.setOnClickListener(this);
        this.checkPnrText.setOnClickListener(this);
        this.trainStatusText.setOnClickListener(this);
        this.checkPnrButton.setOnClickListener(this);
        this.trainStatusButton.setOnClickListener(this);
        // Journey date may be picked from today up to nine months ahead
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // The lower bound is the current moment, so today stays selectable and earlier days are
        // disabled.
        minDate = calendar.getTime().getTime();
        // Calendar.add moves into the next year when needed and clamps the day to the end of the
        // target month. For example, day 31 of month index 4 plus nine months lands on the last
        // day of month index 1 in the following year.
        calendar.add(MONTH, 9);
        maxDate = calendar.getTime().getTime();
        Calendar today = Calendar.getInstance();
        int currentYear = today.get(YEAR);
        int currentMonth = today.get(MONTH);
        int currentDay = today.get(DATE);
        // Shows the day without padding, then the short month name and the year. For example, day
        // 7 of month index 10 shows as "7, Nov, " followed by the year.
        dateText.setText(currentDay + ", " + monthNames[currentMonth] + ", " + currentYear);
        // The month is shifted by one to run 1 to 12, and each part is padded to two digits. Day 7
        // of month index 10 gives "07" + "11" = "0711".
        journeyDate = (currentDay < 10 ? "0" + currentDay : currentDay + "") + ((currentMonth + 1 < 10 ? "0" + (currentMonth + 1) : (currentMonth + 1) + ""));

        return view;
    }

    /**
     * Like onResume, onDetach, onAttach and onCreate below, this only defers to the superclass and
     * adds no behaviour.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Opens the station search as a full replacement of uiContainer, passing this fragment and the
     * id of the tapped field, so the search screen knows which field it was opened for.
     */
    public void openSearch(TextView field) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations are, in order, the enter and exit animations for this transaction
        // and the enter and exit animations used when it is popped.
        transaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
        // The tag "Search" lets the fragment manager find this instance later by name.
        transaction.replace(R.id.uiContainer, new SearchFragment(this, field.getId()), "Search");
        // Adding the transaction to the back stack means Back pops it and brings the previous
        // content of uiContainer back with the pop animations.
        transaction.addToBackStack(null);
        transaction.commit();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onClick(View v) {
        // The current date is read again on every click, so the picker always opens on today
        // rather than on the last chosen date.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(YEAR);
        int currentMonth = calendar.get(MONTH);
        int currentDay = calendar.get(DATE);
        switch (v.getId()) {
            // Both the submit button and the rotate button reach this branch, which only puts
            // error messages on the two station fields.
            case R.id.button1:
            case R.id.rotate:

                sourceText.setError("Please Select Source");
                destinationText.setError("Please Select Destination");
                break;
            // Each station field passes itself, so the search screen receives either the source or
            // the destination id.
            case R.id.selectSource:
                openSearch(sourceText);
                break;
            case R.id.selectDestination:
                openSearch(destinationText);
                break;
            case R.id.doj:
                // A new dialog is built on each tap and kept in datePickerDialog, replacing the
                // earlier one.
                datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month arrives zero-based from DatePicker, which matches monthNames.
                        // journeyDate is rebuilt in the same DDMM form that onCreateView uses.
                        dateText.setText(dayOfMonth + ", " + monthNames[month] + ", " + year);
                        String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        String mon = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
                        journeyDate = day + mon;
                    }
                }, currentYear, currentMonth, currentDay);
                // The bounds come from onCreateView, so the window stays anchored to when the view
                // was created, not to when the picker opens.
                datePickerDialog.getDatePicker().setMaxDate(maxDate);
                datePickerDialog.getDatePicker().setMinDate(minDate);
                datePickerDialog.show();
            break;
            // Each tab branch first sets panel visibility, which happens whether or not theming is
            // on, then returns early unless themeEnabled is "True" in any letter case.
            case R.id.txt_ticket_booking:
                this.searchLayout.setVisibility(View.VISIBLE);
                this.checkPnrLayout.setVisibility(View.GONE);
                this.trainStatusLayout.setVisibility(View.GONE);
                // the server's colours and labels only when theming is on, as when the screen opens
                if (!ApiHelper.themeEnabled.equalsIgnoreCase("True")) break;
                // The tapped tab takes activeTabColor and the other two take inactiveTabColor,
                // which keeps the tab highlight in step with the visible panel.
                if(!ApiHelper.activeTabColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) ticketBookingText.getBackground().getCurrent();
                    background.setColor(Color.parseColor(ApiHelper.activeTabColor));
                }
                if(!ApiHelper.inactiveTabColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) checkPnrText.getBackground().getCurrent();
                    background.setColor(Color.parseColor(ApiHelper.inactiveTabColor));
                    GradientDrawable background1 = (GradientDrawable) trainStatusText.getBackground().getCurrent();
                    background1.setColor(Color.parseColor(ApiHelper.inactiveTabColor));
                }
                if(!ApiHelper.accentColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) relativeLayout.getBackground().getCurrent();
                    background.setColor(Color.parseColor(ApiHelper.accentColor));
                    GradientDrawable background2 = (GradientDrawable) fourthLayout.getBackground().getCurrent();
                    background2.setColor(Color.parseColor(ApiHelper.accentColor));
                    thirdLayout.setBackgroundColor(Color.parseColor(ApiHelper.accentColor));
                }
                if(!ApiHelper.primaryColor.equalsIgnoreCase(""))
                    searchLayout.setBackgroundColor(Color.parseColor(ApiHelper.primaryColor));
                // Tab text colours are set only in these branches, so until a tab is tapped the
                // labels keep their layout colours.
                if(!ApiHelper.activeTabTextColor.equalsIgnoreCase(""))
                    ticketBookingText.setTextColor(Color.parseColor(ApiHelper.activeTabTextColor));
                if(!ApiHelper.inactiveTabTextColor.equalsIgnoreCase("")) {
                    checkPnrText.setTextColor(Color.parseColor(ApiHelper.inactiveTabTextColor));
                    trainStatusText.setTextColor(Color.parseColor(ApiHelper.inactiveTabTextColor));
                }
                if(!ApiHelper.buttonText.equalsIgnoreCase(""))
                    submitButton.setText(ApiHelper.buttonText);
                if(!ApiHelper.buttonTextColor.equalsIgnoreCase(""))
                    submitButton.setTextColor(Color.parseColor(ApiHelper.buttonTextColor));
                if(!ApiHelper.buttonColor.equalsIgnoreCase(""))
                    submitButton.setBackgroundColor(Color.parseColor(ApiHelper.buttonColor));
                break;
            // Mirrors the search branch, with the PNR label as the active tab and the PNR button
            // themed in place of the submit button.
            case R.id.txt_check_pnr:
                this.searchLayout.setVisibility(View.GONE);
                this.checkPnrLayout.setVisibility(View.VISIBLE);
                this.trainStatusLayout.setVisibility(View.GONE);
                if (!ApiHelper.themeEnabled.equalsIgnoreCase("True")) break;
                if(!ApiHelper.inactiveTabColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) ticketBookingText.getBackground().getCurrent();
                    background.setColor(Color.parseColor(ApiHelper.inactiveTabColor));
                    GradientDrawable background1 = (GradientDrawable) trainStatusText.getBackground().getCurrent();
                    background1.setColor(Color.parseColor(ApiHelper.inactiveTabColor));
                }

                if(!ApiHelper.activeTabColor.equalsIgnoreCase("")) {
                    GradientDrawable background1 = (GradientDrawable) checkPnrText.getBackground().getCurrent();
                    background1.setColor(Color.parseColor(ApiHelper.activeTabColor));
                }

                // The PNR panel's background must also resolve to a GradientDrawable for this cast
                // to succeed.
                if(!ApiHelper.checkPnrLayoutColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) checkPnrLayout.getBackground().getCurrent();
                    background.setColor(Color.parseColor(ApiHelper.checkPnrLayoutColor));
                }

                if(!ApiHelper.inactiveTabTextColor.equalsIgnoreCase("")) {
                    ticketBookingText.setTextColor(Color.parseColor(ApiHelper.inactiveTabTextColor));
                    trainStatusText.setTextColor(Color.parseColor(ApiHelper.inactiveTabTextColor));
                }
                if(!ApiHelper.activeTabTextColor.equalsIgnoreCase(""))
                    checkPnrText.setTextColor(Color.parseColor(ApiHelper.activeTabTextColor));
                if(!ApiHelper.checkPnrButtonText.equalsIgnoreCase(""))
                    checkPnrButton.setText(ApiHelper.checkPnrButtonText);
                if(!ApiHelper.checkPnrButtonTextColor.equalsIgnoreCase(""))
                    checkPnrButton.setTextColor(Color.parseColor(ApiHelper.checkPnrButtonTextColor));
                if(!ApiHelper.checkPnrButtonColor.equalsIgnoreCase(""))
                    checkPnrButton.setBackgroundColor(Color.parseColor(ApiHelper.checkPnrButtonColor));
                break;
            // Mirrors the PNR branch, with the train-status label active and the status panel and
            // button themed.
            case R.id.txt_train_status:
                this.searchLayout.setVisibility(View.GONE);
                this.checkPnrLayout.setVisibility(View.GONE);
                this.trainStatusLayout.setVisibility(View.VISIBLE);
                if (!ApiHelper.themeEnabled.equalsIgnoreCase("True")) break;
                if(!ApiHelper.inactiveTabColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) ticketBookingText.getBackground().getCurrent();
                    background.setColor(Color.parseColor(ApiHelper.inactiveTabColor));
                    GradientDrawable background1 = (GradientDrawable) checkPnrText.getBackground().getCurrent();
                    background1.setColor(Color.parseColor(ApiHelper.inactiveTabColor));
                }
                if(!ApiHelper.activeTabColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) trainStatusText.getBackground().getCurrent();
                    background.setColor(Color.parseColor(ApiHelper.activeTabColor));
                }

                // As with the PNR panel, this cast requires a GradientDrawable background on the
                // status panel.
                if(!ApiHelper.trainStatusLayoutColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) trainStatusLayout.getBackground().getCurrent();
                    background.setColor(Color.parseColor(ApiHelper.trainStatusLayoutColor));
                }

                if(!ApiHelper.inactiveTabTextColor.equalsIgnoreCase("")) {
                    ticketBookingText.setTextColor(Color.parseColor(ApiHelper.inactiveTabTextColor));
                    checkPnrText.setTextColor(Color.parseColor(ApiHelper.inactiveTabTextColor));
                }
                if(!ApiHelper.activeTabTextColor.equalsIgnoreCase(""))
                    trainStatusText.setTextColor(Color.parseColor(ApiHelper.activeTabTextColor));
                if(!ApiHelper.trainStatusButtonText.equalsIgnoreCase(""))
                    trainStatusButton.setText(ApiHelper.trainStatusButtonText);
                if(!ApiHelper.trainStatusButtonTextColor.equalsIgnoreCase(""))
                    trainStatusButton.setTextColor(Color.parseColor(ApiHelper.trainStatusButtonTextColor));
                if(!ApiHelper.trainStatusButtonColor.equalsIgnoreCase(""))
                    trainStatusButton.setBackgroundColor(Color.parseColor(ApiHelper.trainStatusButtonColor));
                break;
        }
    }
}
