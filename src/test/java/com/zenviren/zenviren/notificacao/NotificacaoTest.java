/*
 * Robolectric tests for the notification settings form and the daily expiry check. The first two
 * tests drive FormNotificacaoActivity and read back what it stored through DatabaseHandler, along
 * with the alarm it armed for SampleAlarmReceiver2. The last two write settings straight to the
 * database, arm or fire that alarm, and inspect the shadow AlarmManager, JobScheduler and
 * NotificationManager. The helpers build dates relative to the current clock, so every expected
 * value is computed when the test runs.
 */
package com.zenviren.zenviren.notificacao;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenviren.zenviren.PrincipalActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.TesteApp;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.zenviren.zenviren.ProdutoTest.inserir;
import static com.zenviren.zenviren.ProdutoTest.mensagem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Notificações and the daily expiry check, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class NotificacaoTest {

    /**
     * The handler is opened on the same application the activities use, so it reads exactly what
     * the form and services wrote.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHandler db = new DatabaseHandler(app);

    @Test
    public void notificacaoCarregaESalvaERearmaAVerificacao() {
        PrincipalActivity principal = TesteApp.iniciar();
        TesteApp.abrirMenu(principal, R.id.nav_notificacao);
        // The form is built from the intent the menu item started, so it receives whatever that
        // intent carries.
        FormNotificacaoActivity form = Robolectric.buildActivity(FormNotificacaoActivity.class,
                shadowOf(principal).getNextStartedActivity()).setup().get();
        EditText hora = form.findViewById(R.id.edt_notificacao);
        Spinner dias = form.findViewById(R.id.spinner_diasantes_notificacao);
        // Before any edit, the form shows the stored time and selects the spinner position that
        // matches the stored days.
        assertEquals("08:00:00", hora.getText().toString());
        assertEquals(10, dias.getSelectedItemPosition());

        // Clicking the field opens a TimePickerDialog, and confirming 7:05 writes "07:05:00" back
        // into the field.
        hora.performClick();
        TimePickerDialog relogio = (TimePickerDialog) ShadowDialog.getLatestDialog();
        relogio.updateTime(7, 5);
        relogio.getButton(BUTTON_POSITIVE).performClick();
        TesteApp.esperar();
        dias.setSelection(3);
        ((Spinner) form.findViewById(R.id.spinner_minutorepetir_notificacao)).setSelection(2);
        // The sound button starts a picker activity, and receiveResult answers it with the chosen
        // ringtone Uri as if the user had picked it.
        form.findViewById(R.id.btn_selecionarsom_notificacao).performClick();
        Uri som = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, som));
        shadowOf(form).clickMenuItem(R.id.action_alterarconfirma);

        assertEquals("Alteração efetuada com sucesso!", ShadowToast.getTextOfLatestToast());
        // Stored order is notification time, days before, sound Uri, repeat minutes and event
        // time. Spinner position 3 saved "3", but position 2 saved "30".
        assertEquals(Arrays.asList("07:05:00", "3", som.toString(), "30", "08:10:00"), db.buscaNotificacao());
        Calendar alarme = Calendar.getInstance();
        // Saving re-arms the daily check at the new time of day, 07:05.
        alarme.setTimeInMillis(verificacaoDiaria().triggerAtTime);
        assertEquals(7, alarme.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, alarme.get(Calendar.MINUTE));
    }

    @Test
    public void notificacaoRecusaEventoAntesDaNotificacaoESemDias() {
        FormNotificacaoActivity form = Robolectric.buildActivity(FormNotificacaoActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edt_notificacao)).setText("09:00:00"); // o evento é 08:10:00
        shadowOf(form).clickMenuItem(R.id.action_alterarconfirma);
        assertEquals("A hora do evento está anterior a hora da notificação. \nAjuste um dos dois campos!",
                mensagem());

        ((EditText) form.findViewById(R.id.edt_notificacao)).setText("07:00:00");
        ((Spinner) form.findViewById(R.id.spinner_diasantes_notificacao)).setSelection(0);
        shadowOf(form).clickMenuItem(R.id.action_alterarconfirma);
        assertEquals("Campo Obrigatório: \nDias antes do Vencimento", mensagem());
        // After both refusals the form stays open, the stored time is unchanged and no alarm is
        // armed.
        assertFalse(form.isFinishing());
        assertEquals("08:00:00", db.buscaNotificacao().get(0));
        assertEquals(0, alarmes().getScheduledAlarms().size());
    }

    @Test
    public void verificacaoDiariaFicaParaAmanhaQuandoAHoraJaPassou() {
        // Midnight has already passed today (unless the test runs exactly at midnight), so the
        // alarm goes to tomorrow at 00:00:00. Times are compared in whole seconds.
        db.alterarNotificacao("00:00:00", "10", "Toque padrão...", "10", "08:10:00");
        new SampleAlarmReceiver2().setAlarmVencimento(app);
        assertEquals(segundo(1, 0, 0, 0), verificacaoDiaria().triggerAtTime / 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, verificacaoDiaria().interval);

        // 23:59:59 is still ahead today, so the alarm stays on today's date.
        db.alterarNotificacao("23:59:59", "10", "Toque padrão...", "10", "23:59:59");
        new SampleAlarmReceiver2().setAlarmVencimento(app);
        assertEquals(segundo(0, 23, 59, 59), verificacaoDiaria().triggerAtTime / 1000);
    }

    @Test
    public void verificacaoDiariaAvisaOsProdutosQueVencemSemTirarOLembrete() {
        // With days set to "3", only products expiring exactly three days from now are expected in
        // the expiry notice.
        db.alterarNotificacao("08:00:00", "3", "Toque padrão...", "10", "08:10:00");
        db.inserirAgendamentoR(daquiA(1, "yyyy-MM-dd"), "Hidratação", "#000000", "", "", "", "", "");
        // The second appointment gets event time 08:10 and notification time 08:00, and it is the
        // one the service below handles with id 2.
        db.alterarAgendamento(db.inserirAgendamentoR(daquiA(1, "yyyy-MM-dd"), "Nutrição", "#000000", "", "", "", "", ""),
                daquiA(1, "yyyy-MM-dd"), "Nutrição", "#000000", "", "08:10:00", "08:00:00", "", "", "10", "", app);
        // Handling id 2 posts the reminder "Você tem Nutrição às 08:10:00" as notification 2.
        Robolectric.buildService(SampleSchedulingService.class).create().get().onHandleWork(new Intent().putExtra("id", 2));
        // Of these, only Shampoo should be reported: Creme is 10 days out, Máscara 2, and Óleo is
        // marked deleted.
        inserir("Shampoo", daquiA(3, "yyyy-MM-dd"));
        inserir("Creme", daquiA(10, "yyyy-MM-dd"));
        inserir("Máscara", daquiA(2, "yyyy-MM-dd"));
        db.alterarDeletado(inserir("Óleo", daquiA(3, "yyyy-MM-dd")).get_id());

        new SampleAlarmReceiver2().setAlarmVencimento(app);
        // Firing the alarm only enqueues SampleSchedulingService2, so the job is checked and then
        // run by hand.
        alarmes().fireAlarm(verificacaoDiaria());
        TesteApp.esperar();
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(SampleSchedulingService2.JOB_ID));
        Robolectric.setupService(SampleSchedulingService2.class).onHandleWork(new Intent());

        ShadowNotificationManager avisos = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals("Você tem Nutrição às 08:10:00", shadowOf(avisos.getNotification(2)).getContentText().toString());
        // The expiry notice has tag "vencimento" and id 2, so it sits beside the untagged reminder
        // with id 2 instead of replacing it.
        Notification aviso = avisos.getNotification("vencimento", 2); // o lembrete do agendamento 2 continua
        assertEquals("Shampoo Venc. " + daquiA(3, "dd/MM/yyyy") + "\n", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** That time of the day, dias from today, in seconds. */
    private static long segundo(int dias, int hora, int minuto, int segundo) {
        // Milliseconds are not reset, so the result is divided down to seconds. For example,
        // segundo(1, 0, 0, 0) is tomorrow at 00:00:00.
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DATE, dias);
        dia.set(Calendar.HOUR_OF_DAY, hora);
        dia.set(Calendar.MINUTE, minuto);
        dia.set(Calendar.SECOND, segundo);
        return dia.getTimeInMillis() / 1000;
    }

    /**
     * For example, daquiA(3, "dd/MM/yyyy") gives the date three days ahead in the default locale.
     */
    private static String daquiA(int dias, String formato) {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DATE, dias);
        return new SimpleDateFormat(formato).format(dia.getTime());
    }

    private ShadowAlarmManager alarmes() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** The one alarm armed for SampleAlarmReceiver2. */
    private ShadowAlarmManager.ScheduledAlarm verificacaoDiaria() {
        List<ShadowAlarmManager.ScheduledAlarm> achados = new ArrayList<>();
        // Alarms are matched by the component class of the intent saved in their PendingIntent.
        for (ShadowAlarmManager.ScheduledAlarm alarme : alarmes().getScheduledAlarms()) {
            if (shadowOf(alarme.operation).getSavedIntent().getComponent().getClassName()
                    .equals(SampleAlarmReceiver2.class.getName())) {
                achados.add(alarme);
            }
        }
        // Exactly one match is required, so re-arming must replace the earlier alarm rather than
        // add a second one.
        assertEquals(1, achados.size());
        return achados.get(0);
    }
}
