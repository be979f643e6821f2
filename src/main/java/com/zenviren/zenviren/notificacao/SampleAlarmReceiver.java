/*
 * Schedules and cancels AlarmManager alarms whose broadcasts come back to this receiver, and turns
 * each received broadcast into work for SampleSchedulingService. An appointment alarm carries its
 * id as a String extra and also uses that id as its PendingIntent request code. So setAlarm,
 * setAlarmBoot, setAlarm5min and both cancel methods all address the same pending alarm for a
 * given id. Dates are read as yyyy-MM-dd and times as HH:mm:ss by fixed substring positions, so
 * strings laid out any other way throw or set wrong fields.
 */
package com.zenviren.zenviren.notificacao;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import java.util.ArrayList;
import java.util.Calendar;

public class SampleAlarmReceiver extends BroadcastReceiver {
    /**
     * Each field keeps only the last value a call stored, and every method assigns the fields it
     * uses before using them, so the methods need no call order.
     */
    private DatabaseHandler dbHandler;
    private AlarmManager alarmMgr;
    private AlarmManager alarmMgr2;
    private PendingIntent alarmIntent;
    private PendingIntent alarmIntent2;


    // Ao receber o alarme, encaminha o id da notificação configurada ao serviço que monta a notificação
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent service = new Intent(context, SampleSchedulingService.class);
        Bundle extras = intent.getExtras();

     // Only broadcasts that carry an "id" extra become work. A non-numeric id throws in parseInt.
     if (extras != null && extras.getString("id") != null) {
            Log.d("Sample get", extras.getString("id"));
            // The id travels as a String in the alarm but is converted here because
            // SampleSchedulingService reads it with getInt.
            service.putExtra("id", Integer.parseInt(extras.getString("id")));
            SampleSchedulingService.enqueueWork(context, service);
       }

    }


    //Alarme para as notificações agendadas.
    public void setAlarm(Context context, String horarioAviso, String notificationId, String dataAviso, int tempoAlarme) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        intent.putExtra("id", notificationId);
        // PendingIntent matching ignores extras, so this returns the existing intent for the same
        // id if there is one; with flags 0 that intent keeps the extras it was first created with.
        alarmIntent = PendingIntent.getBroadcast(context, Integer.parseInt(notificationId), intent, 0);


        // The calendar starts at the current instant, so the milliseconds, which are never set
        // below, stay those of the moment of the call.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int ano = Integer.parseInt(dataAviso.substring(0, 4));
        // Calendar months are zero-based, so the month text at characters 5–6 is reduced by one.
        int mes = Integer.parseInt(dataAviso.substring(5, 7)) -1;
        int dia = Integer.parseInt(dataAviso.substring(8, 10));

        calendar.set(Calendar.YEAR, ano);
        calendar.set(Calendar.MONTH, mes);
        calendar.set(Calendar.DAY_OF_MONTH, dia);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(horarioAviso.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(horarioAviso.substring(3, 5)));
        calendar.set(Calendar.SECOND, Integer.parseInt(horarioAviso.substring(6, 8)));

        // A moment already past schedules nothing, but the boot receiver below is enabled either
        // way.
        if(calendar.getTimeInMillis() > System.currentTimeMillis()){
            // The interval is given in minutes, so 30 becomes 30 * 60 * 1000 = 1,800,000 ms
            // between repeats.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), tempoAlarme * 60 * 1000, alarmIntent);
        }

        // Enable {@code SampleBootReceiver} to automatically restart the alarm when the
        // device is rebooted.
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        
    }

    //Alarme para as notificações agendadas.
    public void setAlarmBoot(Context context) {
        dbHandler = new DatabaseHandler(context);
        // Cada agendamento ocupa 4 posições na lista: data, id, hora e intervalo
        int idNotificacao = 1;
        int horaNotificacao = 2;
        int tempoNotificacao = 3;
        int dataNotificacao = 1;

        // With 9 elements this loop makes 2 alarms from indices 0–3 and 4–7; integer division
        // drops element 8.
        ArrayList<String> dadosNotificacao = dbHandler.verificarDiasAgendamento() ;
        int quantidadeNotificacao = dadosNotificacao.size() / 4;
        for (int i = 0; i < quantidadeNotificacao; i ++) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, SampleAlarmReceiver.class);
            intent.putExtra("id", dadosNotificacao.get(idNotificacao));
            // The request code is the stored id, the same one setAlarm used, so re-running this
            // replaces rather than duplicates an appointment's alarm.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, Integer.parseInt(dadosNotificacao.get(idNotificacao)), intent, 0);


            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // dataNotificacao - 1 is the date slot of the current record, 0 on the first pass and
            // 4 on the second.
            int ano = Integer.parseInt(dadosNotificacao.get(dataNotificacao - 1).substring(0, 4));
            int mes = Integer.parseInt(dadosNotificacao.get(dataNotificacao - 1).substring(5, 7)) - 1;
            int dia = Integer.parseInt(dadosNotificacao.get(dataNotificacao - 1).substring(8, 10));

            calendar.set(Calendar.YEAR, ano);
            calendar.set(Calendar.MONTH, mes);
            calendar.set(Calendar.DAY_OF_MONTH, dia);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dadosNotificacao.get(horaNotificacao).substring(0, 2)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(dadosNotificacao.get(horaNotificacao).substring(3, 5)));
            calendar.set(Calendar.SECOND, Integer.parseInt(dadosNotificacao.get(horaNotificacao).substring(6, 8)));

            // Records whose first trigger has already passed are skipped and get no alarm.
            if(calendar.getTimeInMillis() > System.currentTimeMillis()){
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), Integer.parseInt(dadosNotificacao.get(tempoNotificacao)) * 60 * 1000, broadcast);

            }

            // Enable {@code SampleBootReceiver} to automatically restart the alarm when the
            // device is rebooted.
            ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            // All four indices move together by one record width so they keep pointing into the
            // same record.
            idNotificacao = idNotificacao + 4;
            horaNotificacao = horaNotificacao + 4;
            tempoNotificacao = tempoNotificacao + 4;
            dataNotificacao = dataNotificacao + 4;
        }
    }

    //Notifica o cliente do agendamento criado.
    public void setAlarmEscolhido(Context context, String tempoNotificacao, String notificationId) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        intent.putExtra("id", notificationId);
        // Request code 0 is this notice's own, so a later notice replaces the pending one and
        // takes its id along.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the time is set, so the alarm is for today; AlarmManager fires an alarm set in the
        // past right away.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tempoNotificacao.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(tempoNotificacao.substring(3, 5)));
        calendar.set(Calendar.SECOND, Integer.parseInt(tempoNotificacao.substring(6, 8)));


        alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        // Enable {@code SampleBootReceiver} to automatically restart the alarm when the
        // device is rebooted.
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    //Seta notificação de tempo solicitado
    public void setAlarm5min(Context context, int idAgendamento) {
        dbHandler = new DatabaseHandler(context);
        // Only element 3 of this list is used here, read as a delay in minutes.
        ArrayList<String> dadosNotificacao = dbHandler.buscaNotificacao();

        alarmMgr2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        intent.putExtra("id", String.valueOf(idAgendamento));
        // The request code is the appointment id, as in setAlarm, so cancelAlarm5min with that id
        // removes this alarm.
        alarmIntent2 = PendingIntent.getBroadcast(context, idAgendamento, intent, 0);


        // Tempo até o disparo em milissegundos
        long tempoEmMillis = Integer.parseInt(dadosNotificacao.get(3)) * 60 * 1000;

        // Elapsed-realtime counts from now and ignores wall-clock changes; this is a one-shot
        // alarm, and SampleSchedulingService sets it again each time it posts the notice.
        alarmMgr2.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + tempoEmMillis,
                alarmIntent2);
    }

    //Exclui Alarmes criados para exclusão de agendamento.
    public void cancelAlarm5min(Context context, int idAgendamento) {
        // The Intent has no extras, yet it still matches the alarm set with an id extra because
        // extras play no part in PendingIntent matching.
        alarmIntent2 = PendingIntent.getBroadcast(context, idAgendamento, new Intent(context, SampleAlarmReceiver.class), 0);

        alarmMgr2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr2.cancel(alarmIntent2);
    }

    //EXCLUIR UM ALARME
    public void cancelAlarmExcluir(Context context, String idAgendamento) {

        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        // The String id is parsed so the request code equals the one setAlarm and setAlarmBoot
        // used for that appointment.
        alarmIntent2 = PendingIntent.getBroadcast(context, Integer.parseInt(idAgendamento), intent, 0);

        alarmMgr2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr2.cancel(alarmIntent2);
    }
}
