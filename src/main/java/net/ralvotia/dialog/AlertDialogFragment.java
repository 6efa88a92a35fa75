/*
 * Shows a modal alert built from a custom layout with a message and two buttons, whose texts and
 * message color arrive through the arguments written by newInstance. onCreateDialog inflates the
 * layout, fills the views from those arguments and wires both buttons to the Listener.
 * onSaveInstanceState and onActivityCreated carry the current texts across recreation. The
 * negative button dismisses the dialog before notifying the listener, while the positive button
 * only notifies it, so the dialog stays open unless the listener closes it.
 */
package net.ralvotia.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.ralvotia.R;
import net.ralvotia.constants.Constants;

/**
 * Alert dialog with text message and positive/negative buttons
 */
public class AlertDialogFragment extends AppCompatDialogFragment {
    /**
     * Set only through setListener and not stored in the arguments; both click handlers skip the
     * callback while it is null.
     */
    private Listener listener;

    private TextView text;
    private Button positiveButton;
    private Button negativeButton;
    private int color;

    /**
     * Texts and color go into the arguments bundle so onCreateDialog can read them later, while
     * the listener and the color field are set directly on the new instance.
     */
    public static AlertDialogFragment newInstance(String message, String positive, String negative, int color, Listener listener) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setListener(listener);
        fragment.setColor(color);

        Bundle args = new Bundle();
        args.putString(Constants.DIALOG_MESSAGE, message);
        args.putString(Constants.DIALOG_POSITIVE, positive);
        args.putString(Constants.DIALOG_NEGATIVE, negative);
        args.putInt(Constants.COLOR, color);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on recreation: this runs after onCreateDialog has filled the views from the
        // arguments, so the saved texts overwrite those values.
        if (savedInstanceState != null) {
            text.setText(savedInstanceState.getString(Constants.DIALOG_MESSAGE));
            positiveButton.setText(savedInstanceState.getString(Constants.DIALOG_POSITIVE));
            negativeButton.setText(savedInstanceState.getString(Constants.DIALOG_NEGATIVE));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // on rotate, save text of all views
        outState.putString(Constants.DIALOG_MESSAGE, text.getText().toString());
        outState.putString(Constants.DIALOG_POSITIVE, positiveButton.getText().toString());
        outState.putString(Constants.DIALOG_NEGATIVE, negativeButton.getText().toString());
        outState.putInt(Constants.COLOR, color);
        super.onSaveInstanceState(outState);
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_alert, null);

        String messageText = getArguments().getString(Constants.DIALOG_MESSAGE);
        String positiveText = getArguments().getString(Constants.DIALOG_POSITIVE);
        String negativeText = getArguments().getString(Constants.DIALOG_NEGATIVE);
        int color = getArguments().getInt(Constants.COLOR);

        text = v.findViewById(R.id.text);
        text.setText(messageText);
        // The color int is applied as is, so it must be a full ARGB value; a color never put in
        // the arguments reads back as 0, which is fully transparent.
        text.setTextColor(color);

        positiveButton = v.findViewById(R.id.positiveButton);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickPositive(AlertDialogFragment.this);
                }
            }
        });

        negativeButton = v.findViewById(R.id.negativeButton);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, unlike the positive handler,
                // which never dismisses.
                dismiss();
                if (listener != null) {
                    listener.onClickNegative(AlertDialogFragment.this);
                }
            }
        });

        // The inflated layout is the whole content; the builder adds no title, message or buttons
        // of its own.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        return builder.create();
    }

    /**
     * Each callback receives the clicked fragment, so an implementation of onClickPositive must
     * dismiss it if the dialog should close.
     */
    public interface Listener {
        void onClickPositive(AlertDialogFragment dialog);

        void onClickNegative(AlertDialogFragment dialog);
    }
}
