/*
 * Builds the app's modal dialogs: a spinner choice, a text input, a yes/no confirmation, plain and
 * callback messages, error reports and a date picker bound to an EditText. None can be cancelled
 * with back or an outside tap, and each reports the user's choice only through the callback passed
 * in, on its positive button. The date code shares DateUtil's dd/MM/yyyy form and works in Date's
 * years-since-1900, zero-based-month fields.
 */
package zenratra.com.centromessaggi.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.contract.IClose;
import zenratra.com.centromessaggi.contract.IDialogConfirm;
import zenratra.com.centromessaggi.contract.IDialogInput;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DialogForm {

    /**
     * OK dismisses the dialog and then hands key and the chosen string to handler.onInput; Cancel
     * only dismisses, so the handler never hears of it. key lets one handler tell its dialogs
     * apart.
     */
    public static void ShowDlgSelezione(Context form,String titolo,final int key, String[] valDisponibili, final IDialogInput handler) {

        final Dialog dlg = new Dialog(form);
        dlg.setTitle(titolo);
        dlg.setContentView(R.layout.dialog_selezione);
        dlg.setCancelable(false);

        final Spinner cbo = (Spinner)dlg.findViewById(R.id.cboSelezione);
        // Each spinner row uses the cella layout, with valDisponibili supplying the items in
        // order.
        ArrayAdapter<String> adp = new ArrayAdapter<String>(form, R.layout.cella, valDisponibili);
        cbo.setAdapter(adp);

        final Button cmdOK = (Button)dlg.findViewById(R.id.cmdDlgPositive);
        final Button cmdCancel = (Button)dlg.findViewById(R.id.cmdDlgNegative);

        cmdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  dlg.dismiss(); }
        });

        cmdOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem is null when valDisponibili is empty, and that null reaches the
                // handler.
                String sel = (String)cbo.getSelectedItem();
                dlg.dismiss();
                handler.onInput(key,sel);
            }
        });

        dlg.show();
    }

    public static void ShowInput(Context form,String titolo, final int key, final IDialogInput handler) {
        ShowInput(form,titolo,"",key,handler);
    }

    public static void ShowInput(Context form,String titolo,String def, final int key, final IDialogInput handler) {

        final Dialog dlg = new Dialog(form);
        dlg.setContentView(R.layout.dialog_input);
        dlg.setCancelable(false);

        // The title goes into the layout's label rather than the window title used by
        // ShowDlgSelezione; a null or empty def leaves the field as the layout defines it.
        TextView lbl = (TextView)dlg.findViewById(R.id.lblTitolo);
        lbl.setText(titolo);

        final EditText txtInput = (EditText)dlg.findViewById(R.id.txtInput);
        if (def != null && def.length() > 0)
            txtInput.setText(def);

        final Button cmdOK = (Button)dlg.findViewById(R.id.cmdDlgPositive);
        final Button cmdCancel = (Button)dlg.findViewById(R.id.cmdDlgNegative);

        cmdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  dlg.dismiss(); }
        });

        cmdOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel = txtInput.getText().toString();

                // Empty text keeps the dialog open and skips the handler; nothing is trimmed, so a
                // single space is accepted.
                if (sel.length() > 0)  {
                    dlg.dismiss();
                    handler.onInput(key,sel);

                }
            }
        });

        dlg.show();
    }

    public static void ShowConfirm(Context form,String title, final String msg,  final int key, final IDialogConfirm funz ) {

        AlertDialog.Builder b = new AlertDialog.Builder(form);

        b.setCancelable(false);
        b.setTitle(title);
        b.setMessage(msg);
        b.setNegativeButton(form.getResources().getString(R.string.button_No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        b.setPositiveButton(form.getResources().getString(R.string.button_Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The int key reaches OnYes as a string, so 7 becomes "7"; No only dismisses
                // without notifying funz.
                funz.OnYes (String.valueOf(key));
            }
        });

        AlertDialog frm = b.create();
        frm.show();
    }

    public static void ShowMessage(Context form, String title, String msg) {


        AlertDialog.Builder b = new AlertDialog.Builder(form);

        b.setCancelable(false);
        b.setTitle(title);
        b.setMessage(msg);
        b.setPositiveButton(form.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog frm = b.create();
        frm.show();
    }

    public static void ShowMessage(Context form, String title, String msg, final IClose closer) {

        AlertDialog.Builder b = new AlertDialog.Builder(form);

        b.setCancelable(false);
        b.setTitle(title);
        b.setMessage(msg);
        b.setPositiveButton(form.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // closer.closeDialog runs first, so it executes while this dialog is still
                // showing.
                closer.closeDialog();
                dialog.dismiss();
            }
        });

        AlertDialog frm = b.create();
        frm.show();
    }

    public static void ShowError(Context ctx,Exception e) {
        DialogForm.ShowMessage(ctx,ctx.getResources().getString(R.string.TitleError), errorMessage(e));

    }

    private static String errorMessage(Exception e) {
        // Class.toString prefixes "class ", so an IOException with message m reads "class
        // java.io.IOException - m"; without a message e.toString() is used instead.
        return e.getClass().toString() + " - " + ((e.getMessage() != null) ? e.getMessage() : e.toString());
    }

    @SuppressLint("SimpleDateFormat")
    private static void setDataSelezionata(EditText txtData, int giorno, int mese ,int anno) {

        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        // Date's constructor takes years since 1900 and a zero-based month, matching what
        // onDateSet passes after subtracting 1900.
        Date d = new Date(anno,mese,giorno);
        txtData.setText(f.format(d));
    }

    public static void ShowCalendar(Context form,final EditText txtData) {

        Calendar today = Calendar.getInstance();
        int anno;
        int mese;
        int giorno;

        // Text in the field seeds the picker when DateUtil can parse it as dd/MM/yyyy; empty or
        // unparseable text falls back to today.
        String testo = txtData.getText().toString().trim();
        if (testo.length() > 0) {
            try {
                DateUtil du = new DateUtil(testo);
                anno = du.getYear();
                mese = du.getMonth();
                giorno = du.getDate();
            }
            catch (Exception ex) {
                anno = today.getTime().getYear();
                mese = today.getTime().getMonth();
                giorno = today.getTime().getDate();
            }
        }
        else {
            anno = today.getTime().getYear();
            mese = today.getTime().getMonth();
            giorno = today.getTime().getDate();
        }


        // getYear counts from 1900, so 1900 is added back for the picker, whose month is already
        // zero-based like Date's; the chosen year is lowered again before formatting.
        DatePickerDialog dlg = new DatePickerDialog(form, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DialogForm.setDataSelezionata(txtData, dayOfMonth, monthOfYear ,year - 1900);
            }}, anno + 1900, mese, giorno);

        dlg.setCancelable(false);
        dlg.show();
    }
}
