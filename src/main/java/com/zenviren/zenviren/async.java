/*
 * Runs the startup sequence for the main screen. The background step only opens the database
 * handler; publishProgress then moves the rest to the UI thread. There it shows a first-run or
 * premium dialog based on a stored configuration value, schedules an alarm through
 * SampleAlarmReceiver2, and starts asyncBannerNoti with the same fragment manager and views.
 */
package com.zenviren.zenviren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.notificacao.SampleAlarmReceiver2;
import com.google.android.gms.ads.AdView;

class async extends AsyncTask<Void, Void, Void> {


    Context context;
    FragmentManager fragmentManager;
    LinearLayout linearLayBannerInicio;
    AdView mAdView;
    DatabaseHandler dbHandler;

    public async(Context context, FragmentManager fragmentManager, AdView mAdView,
                 LinearLayout linearLayBannerInicio) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.mAdView = mAdView;
        this.linearLayBannerInicio = linearLayBannerInicio;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The handler is built off the UI thread, and onProgressUpdate and telaPrimeiravez then
        // use it.
        dbHandler = new DatabaseHandler(context);
        publishProgress();
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        telaPrimeiravez();
        SampleAlarmReceiver2 sampleAlarmReceiver2 = new SampleAlarmReceiver2();
        sampleAlarmReceiver2.setAlarmVencimento(context);
        asyncBannerNoti asyncBanner = new asyncBannerNoti(context,dbHandler,mAdView,linearLayBannerInicio,fragmentManager);
        asyncBanner.execute();
    }


    /**
     * Steps through the stored configuration value: "0" shows the help prompt, ticking its
     * checkbox stores "1", and the next call with "1" shows the premium dialog once and stores
     * "2", after which neither dialog shows. Because show() does not block, the second check reads
     * the value before the user can tick the box, so both dialogs never appear in the same call.
     */
    public void telaPrimeiravez() {
        if (dbHandler.buscaConf().equals("0")) {

            View v = View.inflate(context, R.layout.checkbox, null);
            CheckBox checkBoxNaoMostrar = v.findViewById(R.id.checkboxDialog);
            checkBoxNaoMostrar.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        dbHandler.alterarConf("1");
                    }
                }
            });
            final AlertDialog.Builder alerta = new AlertDialog.Builder(context);
            alerta.setTitle("Agenda Capilar");
            alerta.setIcon(R.mipmap.ic_launcher);
            alerta.setView(v);
            alerta.setNegativeButton("Não", null);
            alerta.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intentFazServico = new Intent(context, FormAjudaActivity.class);
                    context.startActivity(intentFazServico);
                }
            });
            alerta.show();

        }

        if (dbHandler.buscaConf().equals("1")) {
            final AlertDialog.Builder alerta = new AlertDialog.Builder(context);
            alerta.setTitle("Versão Premium");
            alerta.setIcon(R.mipmap.ic_launcher);
            alerta.setMessage("Alguns recursos estão disponíveis somente na versão premium!");
            // The value is written before the dialog is shown, so the premium notice appears only
            // once even if the user dismisses it.
            dbHandler.alterarConf("2");
            alerta.setNegativeButton("OK", null);
            alerta.setPositiveButton("ver recursos", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intentFazServico = new Intent(context, FormRemoverBannerActivity.class);
                    context.startActivity(intentFazServico);
                }
            });
            alerta.show();

        }

    }

}
