package com.zenviren.zenviren.notificacao;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Schedules and receives the daily check for products close to expiry.
 */
public class SampleAlarmReceiver2 extends BroadcastReceiver {
    private DatabaseHandler dbHandler;
    private AlarmManager alarmMgr;
    private AlarmManager alarmMgr2;
    private PendingIntent alarmIntent;
    private PendingIntent alarmIntent2;


    // Ao receber o alarme diário, dispara o serviço que verifica os produtos a vencer
    @Override
    public void onReceive(Context context, Intent intent) {

        SampleSchedulingService2.enqueueWork(context, new Intent(context, SampleSchedulingService2.class));


    }



    //Agenda a verificação diária de produtos a vencer no horário configurado.
    public void setAlarmVencimento(Context context) {
        dbHandler = new DatabaseHandler(context);
        ArrayList<String> dadosNotificacao = dbHandler.buscaNotificacao();

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SampleAlarmReceiver2.class);
        // Request code 0 does not collide with SampleAlarmReceiver's code 0 because the target
        // class differs. Calling setAlarmVencimento again replaces the daily alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Position 0 of buscaNotificacao is the check time, read as HH:mm:ss.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dadosNotificacao.get(0).substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(dadosNotificacao.get(0).substring(3, 5)));
        calendar.set(Calendar.SECOND, Integer.parseInt(dadosNotificacao.get(0).substring(6, 8)));

        // se a hora tiver passado, somar um dia na data atual
        if ( calendar.getTimeInMillis() < System.currentTimeMillis()) {
            // A time equal to now is not moved to the next day.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // intervalo de um dia
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);

        // Enable {@code SampleBootReceiver} to automatically restart the alarm when the
        // device is rebooted.
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    //Exclui Alarmes criados para exclusão de agendamento.
    public void cancelAlarm5min(Context context, int idAgendamento) {
        // Only matches the daily alarm when idAgendamento is 0.
        alarmIntent2 = PendingIntent.getBroadcast(context, idAgendamento, new Intent(context, SampleAlarmReceiver2.class), 0);

        alarmMgr2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr2.cancel(alarmIntent2);
    }

}
