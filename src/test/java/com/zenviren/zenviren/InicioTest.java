/*
 * Checks the start screen of PrincipalActivity: what a launch shows and schedules, the help and
 * premium dialogs across repeated launches, the day's list and the moves between dates, and the
 * order in which back is handled. Each test launches through TesteApp.iniciar, and the texto
 * helpers read a TextView from a view or from an activity's window. Seeded rows go straight into
 * agendamento before the launch so the first screen already lists them.
 */
package com.zenviren.zenviren;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentCalendarioActivity;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentInicioActivity;
import com.zenviren.zenviren.notificacao.SampleAlarmReceiver2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    /**
     * A view under that id that is not a TextView makes the cast throw ClassCastException.
     */
    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String texto(android.app.Activity a, int id) {
        return texto(a.getWindow().getDecorView(), id);
    }

    @Test
    public void iniciarAbreInicioDeHojeAjudaEAlarmeDiario() {
        PrincipalActivity a = TesteApp.iniciar();

        assertEquals("Início", a.getSupportActionBar().getSubtitle());
        assertFalse(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.FramLayoPai) instanceof FragmentInicioActivity);
        // The date is shown in the default locale's date format.
        assertEquals(DateFormat.getDateInstance().format(new Date()), texto(a, R.id.data_nicio));
        // The first launch shows the help dialog, which carries a checkbox to stop it from showing
        // again.
        AlertDialog ajuda = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ajuda.findViewById(R.id.checkboxDialog));

        // The daily alarm goes to SampleAlarmReceiver2 and repeats once a day at hour 8. It must
        // lie in the future, so a run after 8 o'clock expects tomorrow's trigger.
        ShadowAlarmManager.ScheduledAlarm diario = shadowOf(a.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(SampleAlarmReceiver2.class.getName(),
                shadowOf(diario.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, diario.interval);
        Calendar hora = Calendar.getInstance();
        hora.setTimeInMillis(diario.triggerAtTime);
        assertEquals(8, hora.get(Calendar.HOUR_OF_DAY));
        assertTrue(diario.triggerAtTime > System.currentTimeMillis());
        // O faturamento indisponível deixa o usuário na versão gratuita.
        assertEquals("0", new DatabaseHandler(a).buscaBanner());
    }

    @Test
    public void ajudaAteMarcarACaixaDepoisAvisoPremiumUmaVez() {
        PrincipalActivity a = TesteApp.iniciar();
        // The positive button of the help dialog opens FormAjudaActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TesteApp.esperar();
        assertEquals(FormAjudaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With the box left unticked the help shows again; ticking it here stops it on the next
        // launch.
        TesteApp.iniciar();
        CheckBox naoMostrar = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.checkboxDialog);
        naoMostrar.setChecked(true);

        // Once help is turned off, the next launch shows the premium notice, and its button opens
        // FormRemoverBannerActivity.
        a = TesteApp.iniciar();
        AlertDialog premium = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alguns recursos estão disponíveis somente na versão premium!", shadowOf(premium).getMessage());
        premium.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TesteApp.esperar();
        assertEquals(FormRemoverBannerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Another launch adds no dialog, so the premium notice appears only once.
        int dialogos = ShadowDialog.getShownDialogs().size();
        TesteApp.iniciar();
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void inicioMostraAgendamentosDoDiaENavegaPelasDatas() {
        String hoje = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The row is written before the launch and is marked "sim", since only active appointments
        // are listed.
        new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into agendamento(dataagen,categoriaagen,corcatagen,hora_evento,ativo) values(?,?,?,?,?)",
                new Object[]{hoje, "Nutrição", "#952673", "09:30:00", "sim"});
        PrincipalActivity a = TesteApp.iniciar();
        ListView lista = a.findViewById(R.id.lista_inicio);
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("Nutrição", texto(linha, R.id.eventoTxt_inicio));
        assertEquals("09:30:00", texto(linha, R.id.eventoTxt_inicio_hora));
        // The row background is a ColorDrawable holding the category colour parsed from its hex
        // text.
        assertEquals(Color.parseColor("#952673"),
                ((ColorDrawable) linha.findViewById(R.id.eventofundo_inicio).getBackground()).getColor());
        // The row's button opens a dialog that shows the appointment's category.
        linha.findViewById(R.id.buttonEventoInicio).performClick();
        assertEquals("Nutrição", texto(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.vizualizador_categoria));

        // A step forward clears the "HOJE" label and empties the list; a step back restores both.
        a.findViewById(R.id.btn_aumentardata).performClick();
        assertEquals("", texto(a, R.id.verhoje_inicio));
        assertEquals(0, ((ListView) a.findViewById(R.id.lista_inicio)).getAdapter().getCount());
        a.findViewById(R.id.btn_diminuirdata).performClick();
        assertEquals("HOJE", texto(a, R.id.verhoje_inicio));
        assertEquals(1, ((ListView) a.findViewById(R.id.lista_inicio)).getAdapter().getCount());

        shadowOf(a).clickMenuItem(R.id.action_calendario);
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 0 is January.
        calendario.updateDate(2020, 0, 15);
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TesteApp.esperar();
        // GregorianCalendar also counts months from 0, so both sides name the same day.
        assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2020, 0, 15).getTime()), texto(a, R.id.data_nicio));
        assertEquals("", texto(a, R.id.verhoje_inicio));
    }

    @Test
    public void voltarFechaGavetaDepoisPilhaDepoisPedeSegundoToque() {
        PrincipalActivity a = TesteApp.iniciar();
        DrawerLayout gaveta = a.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is fully open before back is pressed.
        gaveta.openDrawer(GravityCompat.START, false);
        a.onBackPressed();
        // A gaveta desliza ao ser desenhada; aqui o deslize termina à mão.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // computeScroll runs the drawer's settle step so that it finishes closing.
        gaveta.computeScroll();
        TesteApp.esperar();
        assertFalse(gaveta.isDrawerOpen(GravityCompat.START));

        TesteApp.abrirMenu(a, R.id.nav_calendario);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.FramLayoPai) instanceof FragmentCalendarioActivity);
        // Back on another screen returns to the start fragment rather than leaving the app.
        a.onBackPressed();
        TesteApp.esperar();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.FramLayoPai) instanceof FragmentInicioActivity);

        // The first back on the start screen only shows a toast; the second closes the activity.
        a.onBackPressed();
        assertEquals("Pressione o Botão Voltar novamente para fechar o Aplicativo.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
