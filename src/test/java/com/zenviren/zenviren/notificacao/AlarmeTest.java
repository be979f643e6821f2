/*
 * Tests the appointment alarm path: an appointment scheduled with the AgendamentoTest helpers arms
 * an alarm whose receiver queues a job for SampleSchedulingService, which posts a notification
 * whose tap opens NotificacaoAlerta. The repeat alarm, its cancel or reschedule from the alert's
 * buttons, re-arming after the boot broadcast, and SampleAlarmReceiver.setAlarm called directly
 * are covered too. Helpers such as agendar, alarme, dia, hora, tocar and ultimoDialogo come from
 * AgendamentoTest by static import.
 */
package com.zenviren.zenviren.notificacao;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenviren.zenviren.PrincipalActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.TesteApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;

import static com.zenviren.zenviren.AgendamentoTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The appointment alarm, the boot broadcast, and the times SampleAlarmReceiver.setAlarm arms. */
@RunWith(RobolectricTestRunner.class)
public class AlarmeTest {

    final Context contexto = RuntimeEnvironment.getApplication();
    final AlarmManager alarmes = (AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE);

    NotificacaoAlerta alerta(Intent toque, int botao) {
        // Each call builds a fresh alert from the notification's saved tap intent and presses one
        // of its buttons.
        NotificacaoAlerta alerta = Robolectric.buildActivity(NotificacaoAlerta.class, toque).setup().get();
        alerta.findViewById(botao).performClick();
        TesteApp.esperar();
        return alerta;
    }

    void escolherHora(int h, int m) {
        TimePickerDialog relogio = (TimePickerDialog) ShadowDialog.getLatestDialog();
        relogio.updateTime(h, m);
        // Confirming the picker makes the alert act on the chosen time.
        tocar(relogio, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void alarmeNotificaEToqueAbreOAlerta() throws Exception {
        while (LocalTime.now().isAfter(LocalTime.of(23, 58))) {
            Thread.sleep(1000); // "mais tarde" às 23:59 tem de estar no futuro
        }
        PrincipalActivity principal = TesteApp.iniciar();
        String id = agendar(principal, 1, "Hidratação");
        // alarme(id) finds the alarm armed for this appointment id.
        shadowOf(alarmes).fireAlarm(alarme(id));
        TesteApp.esperar();
        // o receptor entregou o trabalho ao JobScheduler; aqui o sistema roda o serviço com ele
        assertEquals(SampleSchedulingService.class.getName(),
                contexto.getSystemService(JobScheduler.class).getPendingJob(SampleSchedulingService.JOB_ID).getService().getClassName());
        // Runs the job body directly with the appointment id as an int extra, as the system would
        // run the queued job.
        Robolectric.buildService(SampleSchedulingService.class).create().get()
                .onHandleWork(new Intent().putExtra("id", Integer.parseInt(id)));

        Notification n = shadowOf(contexto.getSystemService(NotificationManager.class)).getNotification(Integer.parseInt(id));
        assertEquals("Você tem Hidratação às 08:10:00", shadowOf(n).getContentText().toString());
        Intent toque = shadowOf(n.contentIntent).getSavedIntent();
        // o alarme de repetir leva o id: ao disparar, vira trabalho de novo
        contexto.getSystemService(JobScheduler.class).cancelAll();
        ScheduledAlarm repetir = alarme(id);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, repetir.type);
        shadowOf(alarmes).fireAlarm(repetir);
        TesteApp.esperar();
        assertNotNull(contexto.getSystemService(JobScheduler.class).getPendingJob(SampleSchedulingService.JOB_ID));

        NotificacaoAlerta alerta = alerta(toque, R.id.btn_fechar_notificacaoalerta);
        assertEquals("Hidratação", ((TextView) alerta.findViewById(R.id.txt_titulo)).getText().toString());
        assertEquals("ás 08:10:00", ((TextView) alerta.findViewById(R.id.txt_horas)).getText().toString());
        assertTrue(alerta.isFinishing());
        assertNull(alarme(id)); // abrir o alerta para de repetir

        alerta = alerta(toque, R.id.btn_abrirapp_notificacaoalerta);
        assertEquals(PrincipalActivity.class.getName(), shadowOf(alerta).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alerta.isFinishing());

        alerta = alerta(toque, R.id.btn_notificartarde_notificacaoalerta);
        // Midnight of today is past, so the alert asks to choose again and arms nothing.
        escolherHora(0, 0); // já passou
        assertEquals("Horário selecionado já passou! \nSelecionar novamente?", shadowOf(ultimoDialogo()).getMessage());
        assertNull(alarme(id));
        // The positive answer reopens the time picker.
        tocar(ultimoDialogo(), AlertDialog.BUTTON_POSITIVE); // escolher de novo
        escolherHora(23, 59);
        tocar(ultimoDialogo(), AlertDialog.BUTTON_POSITIVE);
        // The 999 ms tolerance absorbs the sub-second part of the current time.
        assertEquals(hora(dia(1), "23:59:00"), alarme(id).triggerAtTime, 999);
        assertTrue(alerta.isFinishing());
    }

    @Test
    public void bootArmaAgendamentosFuturosAtivosEVerificacaoDiaria() throws Exception {
        PrincipalActivity principal = TesteApp.iniciar();
        String amanha = agendar(principal, 1, "Hidratação");
        String ontem = agendar(principal, -2, "Nutrição");
        abrirForm(principal, 3); // aberto e não salvo
        for (ScheduledAlarm a : shadowOf(alarmes).getScheduledAlarms()) {
            alarmes.cancel(a.operation); // o aparelho reiniciou
        }

        contexto.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TesteApp.esperar();
        // Only the future appointment is re-armed; the one two days back and the unsaved form get
        // no alarm.
        assertEquals(hora(dia(1), "08:00:00"), alarme(amanha).triggerAtTime, 999);
        assertNull(alarme(ontem));
        assertEquals(2, shadowOf(alarmes).getScheduledAlarms().size()); // e a verificação diária
        // Besides the appointment, the remaining alarm goes to SampleAlarmReceiver2.
        assertTrue(shadowOf(alarmes).getScheduledAlarms().stream().anyMatch(a -> shadowOf(a.operation).getSavedIntent()
                .getComponent().getClassName().equals(SampleAlarmReceiver2.class.getName())));
    }

    @Test
    public void setAlarmArmaSoHorarioFuturo() throws Exception {
        // Arms id "7" at 10:00 repeating every 30 minutes; the interval is in milliseconds, 30 *
        // 60 * 1000 = 1800000.
        new SampleAlarmReceiver().setAlarm(contexto, "10:00:00", "7", dia(1), 30);
        assertEquals(hora(dia(1), "10:00:00"), alarme("7").triggerAtTime, 999);
        assertEquals(30 * 60 * 1000, alarme("7").interval);
        // 23:59:59 on the date dia(-1) is already past, so nothing is armed for "8".
        new SampleAlarmReceiver().setAlarm(contexto, "23:59:59", "8", dia(-1), 30);
        assertNull(alarme("8"));
    }
}
