/*
 * Robolectric tests that drive the Início screen, the appointment form and its category dialog,
 * then check the database rows, scheduled alarms, toasts and dialogs. Static helpers wrap each
 * user step. abrirForm moves the shown day and taps "+". escolherCategoria picks a category and
 * adds its first product. salvar saves and answers every follow-up warning. agendar chains these
 * and returns the new id. alterarBanner("1") turns premium mode on; tests without it expect the
 * "Versão Premium" dialog on gated actions.
 */
package com.zenviren.zenviren;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.com.zenviren.banco.Produto;
import com.zenviren.zenviren.notificacao.SampleAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** New, edited, deleted and viewed appointments, their refusals and the premium gates. */
@RunWith(RobolectricTestRunner.class)
public class AgendamentoTest {

    /**
     * Builds a new handler on each call, on the test application's context.
     */
    public static DatabaseHandler banco() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /** Hoje mais n dias, como o banco guarda (yyyy-MM-dd). */
    public static String dia(int n) {
        Calendar c = Calendar.getInstance();
        // A negative n goes back in time; e.g. n = -1 on the first of a month rolls to the
        // previous month's last day.
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public static long hora(String dia, String hora) throws Exception {
        // Parsed in the default time zone to epoch milliseconds, the unit of AlarmManager trigger
        // times.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dia + " " + hora).getTime();
    }

    /** O alarme de agendamento armado para o id, ou null. */
    public static ScheduledAlarm alarme(String id) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            // An alarm matches when its saved intent targets SampleAlarmReceiver and its request
            // code equals the id as a number; the first match is returned.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(SampleAlarmReceiver.class.getName())
                    && shadowOf(a.operation).getRequestCode() == Integer.parseInt(id)) {
                return a;
            }
        }
        return null;
    }

    public static AlertDialog ultimoDialogo() {
        // Robolectric gives the most recently created AlertDialog, which may already be dismissed;
        // callers check isShowing where that matters.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void tocar(AlertDialog dialogo, int botao) {
        dialogo.getButton(botao).performClick();
        TesteApp.esperar();
    }

    /** Anda n dias no Início (a partir do dia mostrado) e toca no "+" do menu; o formulário aberto, ou null. */
    public static FormAgendamentoActivity abrirForm(PrincipalActivity principal, int dias) {
        for (int i = 0; i < Math.abs(dias); i++) {
            // The sign chooses the button and Math.abs the number of taps; e.g. -2 taps back
            // twice, and 0 taps nothing.
            principal.findViewById(dias > 0 ? R.id.btn_aumentardata : R.id.btn_diminuirdata).performClick();
        }
        shadowOf(principal).clickMenuItem(R.id.action_addage);
        TesteApp.esperar();
        return formAberto(principal);
    }

    /** O formulário que a tela mandou abrir, aberto; null se nada foi aberto. */
    public static FormAgendamentoActivity formAberto(Activity origem) {
        // getNextStartedActivity removes the intent it returns, so a second call gives null unless
        // another activity was started meanwhile.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(FormAgendamentoActivity.class.getName(), intent.getComponent().getClassName());
        // Builds a new form from that intent and runs it through create, start and resume.
        return Robolectric.buildActivity(FormAgendamentoActivity.class, intent).setup().get();
    }

    /** Toca no campo de categoria, escolhe a categoria, adiciona o primeiro produto dela e confirma. */
    public static void escolherCategoria(FormAgendamentoActivity form, String categoria) {
        form.findViewById(R.id.edt_categoria_selecionada).performClick();
        TesteApp.esperar();
        // The category dialog is found through its fragment tag "dialog".
        View dialogo = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        Spinner spinner = dialogo.findViewById(R.id.spinner_categoria_dialog);
        // getPosition finds the entry by its text; the unchecked cast holds because the dialog
        // fills the spinner with an ArrayAdapter of strings.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(categoria));
        TesteApp.esperar();
        ListView lista = dialogo.findViewById(R.id.lista_dialog);
        // A category with no products skips the add step, and the dialog is still confirmed.
        if (lista.getAdapter().getCount() > 0) {
            View adicionar = lista.getAdapter().getView(0, null, lista).findViewById(R.id.celladd_btnadd);
            adicionar.performClick();
            assertFalse(adicionar.isEnabled()); // adicionado: não se adiciona de novo
            // A newly built row 0 must also have the button disabled, so the state comes from the
            // data and not only from the clicked view.
            assertFalse(lista.getAdapter().getView(0, null, lista).findViewById(R.id.celladd_btnadd).isEnabled());
        }
        dialogo.findViewById(R.id.btn_confirmar_dialog).performClick();
        TesteApp.esperar();
    }

    /** Salva pelo menu e responde "Sim" aos avisos (sem produto, hora já passada). */
    public static void salvar(FormAgendamentoActivity form, int item) {
        // Remembers the dialog showing before the save, so the loop below reacts only to newer
        // ones.
        Dialog antes = ShadowDialog.getLatestDialog();
        shadowOf(form).clickMenuItem(item);
        TesteApp.esperar();
        // Presses the positive button while the newest dialog is new and showing; e.g. a
        // no-product warning and then a past-time warning are both answered, and the loop ends
        // when a press opens nothing further.
        while (ultimoDialogo() != antes && ultimoDialogo().isShowing()) {
            antes = ultimoDialogo();
            tocar(ultimoDialogo(), AlertDialog.BUTTON_POSITIVE);
        }
    }

    /** Um agendamento feito pelo usuário n dias depois do dia mostrado no Início; devolve seu id. */
    public static String agendar(PrincipalActivity principal, int dias, String categoria) {
        FormAgendamentoActivity form = abrirForm(principal, dias);
        escolherCategoria(form, categoria);
        salvar(form, R.id.action_adicionarproduto);
        // The form only finishes when the save passed its checks.
        assertTrue(form.isFinishing());
        // Hands the Início screen a result for the form's intent, which makes it reload its list.
        shadowOf(principal).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null); // o Início recarrega
        TesteApp.esperar();
        ArrayList<String> info = banco().buscarInfoAgendamento("", form.getIntent().getStringExtra("dia_selecionado_agendamento"));
        // Each appointment takes 10 entries, so the last one's id sits 10 from the end; e.g. two
        // appointments on the day give size 20, and index 10 holds the second id.
        return info.get(info.size() - 10);
    }

    static void novoProduto() {
        // Its category "Hidratação" is the one the tests pick, so the dialog has exactly this
        // product to add; validity, annotation and image are empty.
        banco().inserirProduto(new Produto("Máscara", "Marca", "", "Hidratação", "", Uri.parse("")));
    }

    /** Toca no primeiro agendamento do Início: o diálogo que o mostra. */
    static AlertDialog verAgendamento(PrincipalActivity principal) {
        ListView lista = principal.findViewById(R.id.lista_inicio);
        // getView with no convertView builds a new row 0 and clicks its event button.
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.buttonEventoInicio).performClick();
        TesteApp.esperar();
        return ultimoDialogo();
    }

    /** O botão USAR / USEI do primeiro produto no diálogo do agendamento. */
    static Button usar(AlertDialog ver) {
        ListView produtos = ver.findViewById(R.id.listaa_vizualizar_evento);
        // Builds a new row 0 of the product list inside the appointment dialog.
        return produtos.getAdapter().getView(0, null, produtos).findViewById(R.id.celladd_btnaremover);
    }

    /** A célula do dia (yyyy-MM-dd) num calendário do times-square, como o calendário a desenha. */
    public static CalendarCellView celula(CalendarPickerView calendario, String dia) throws Exception {
        Date data = new SimpleDateFormat("yyyy-MM-dd").parse(dia);
        CalendarCellView c = null;
        // Searches month by month and stops at the first month view holding the cell; null if none
        // does.
        for (int i = 0; c == null && i < calendario.getAdapter().getCount(); i++) {
            c = celula(calendario.getAdapter().getView(i, null, calendario), data);
        }
        return c;
    }

    private static CalendarCellView celula(View v, Date data) throws Exception {
        // Only current-month cells are compared, since a month grid can also hold cells of the
        // neighbouring months.
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth()) {
            // The tag's getDate is reached by reflection; setAccessible lets invoke work even when
            // the tag's class is not public.
            Method getDate = v.getTag().getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return data.equals(getDate.invoke(v.getTag())) ? (CalendarCellView) v : null;
        }
        CalendarCellView c = null;
        // Depth-first over the children, stopping at the first match.
        for (int i = 0; c == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            c = celula(((ViewGroup) v).getChildAt(i), data);
        }
        return c;
    }

    @Test
    public void novoAgendamentoFicaAtivoComProdutosEAlarme() throws Exception {
        novoProduto();
        PrincipalActivity principal = TesteApp.iniciar();
        FormAgendamentoActivity form = abrirForm(principal, 1);
        escolherCategoria(form, "Hidratação");
        form.anotacao_agendd.setText("Com touca");
        form.findViewById(R.id.btn_maisdata_agendamento).performClick(); // mais uma data no calendário
        TesteApp.esperar();
        AlertDialog datas = ultimoDialogo();
        celula(datas.findViewById(R.id.calendar_view), dia(3)).performClick();
        datas.findViewById(R.id.btn_confirmadata).performClick();
        salvar(form, R.id.action_adicionarproduto);

        // Exact toast text, including the leading space.
        assertEquals(" Agendamento Inserido!", ShadowToast.getTextOfLatestToast());
        for (String d : new String[]{dia(1), dia(3)}) {
            ArrayList<String> info = banco().buscarInfoAgendamento("", d);
            // 10 entries means exactly one appointment that day: index 0 is the id, 2 the
            // category, 4 the annotation.
            assertEquals(10, info.size());
            assertEquals("Hidratação", info.get(2));
            assertEquals("Com touca", info.get(4));
            assertEquals(1, banco().buscarProdAgenCursor(info.get(0)).getCount());
            // The 999 ms delta allows the trigger time to differ from the parsed time by under a
            // second.
            assertEquals(hora(d, "08:00:00"), alarme(info.get(0)).triggerAtTime, 999);
            // 10 * 60 * 1000 = 600000 ms, a repeat every 10 minutes.
            assertEquals(10 * 60 * 1000, alarme(info.get(0)).interval);
        }
    }

    static String usado(String id) {
        Cursor c = banco().buscarProdAgenCursor(id);
        c.moveToFirst();
        // Column 4 of the first linked product holds its used state; moveToFirst expects at least
        // one row.
        return c.getString(4);
    }

    static void mudarHora(FormAgendamentoActivity form, int campo, int h, int m) {
        form.findViewById(campo).performClick();
        TesteApp.esperar();
        // The time picker is the latest dialog; updateTime sets the values before OK is pressed.
        TimePickerDialog relogio = (TimePickerDialog) ShadowDialog.getLatestDialog();
        relogio.updateTime(h, m);
        tocar(relogio, AlertDialog.BUTTON_POSITIVE);
    }

    static void vePremium() {
        assertTrue(ultimoDialogo().isShowing());
        // A premium gate is recognised by its title, and dismissing it leaves no dialog showing
        // for the next step.
        assertEquals("Versão Premium", shadowOf(ultimoDialogo()).getTitle());
        ultimoDialogo().dismiss();
    }

    @Test
    public void editarSalvaEReArmaAlarmeExcluirApagaTudo() throws Exception {
        banco().alterarBanner("1"); // mudar a hora é da versão premium
        novoProduto();
        PrincipalActivity principal = TesteApp.iniciar();
        String id = agendar(principal, -1, "Hidratação");
        verAgendamento(principal).findViewById(R.id.image_botao_alterar_visualizar).performClick();
        FormAgendamentoActivity form = formAberto(principal);
        escolherCategoria(form, "Nutrição");
        form.findViewById(R.id.btn_maisdata_agendamento).performClick(); // de ontem para amanhã
        TesteApp.esperar();
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        data.updateDate(Integer.parseInt(dia(1).substring(0, 4)), Integer.parseInt(dia(1).substring(5, 7)) - 1,
                Integer.parseInt(dia(1).substring(8)));
        tocar(data, AlertDialog.BUTTON_POSITIVE);
        mudarHora(form, R.id.edt_notificar_antes, 7, 30);
        salvar(form, R.id.action_alterarconfirma);
        ArrayList<String> info = banco().buscarInfoAgendamento(id, "");
        assertEquals(Arrays.asList(dia(1), "Nutrição"), info.subList(1, 3));
        // Index 6 holds the notification time.
        assertEquals("07:30:00", info.get(6));
        assertEquals(hora(dia(1), "07:30:00"), alarme(id).triggerAtTime, 999);
        // agendar left the screen on yesterday, so two taps forward reach tomorrow.
        principal.findViewById(R.id.btn_aumentardata).performClick();
        principal.findViewById(R.id.btn_aumentardata).performClick();
        // The product shows USAR on tomorrow's appointment, so its link moved with the date.
        assertEquals("Toque para USAR", usar(verAgendamento(principal)).getText().toString()); // o produto mudou junto

        verAgendamento(principal).findViewById(R.id.image_botao_alterar_visualizar).performClick();
        salvar(formAberto(principal), R.id.action_removeragendamento);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Agendamento Excluido!"));
        assertTrue(banco().buscarInfoAgendamento(id, "").isEmpty());
        assertEquals(0, banco().buscarProdAgenCursor(id).getCount());
        // No alarm with the id's request code is left.
        assertNull(alarme(id));
    }

    @Test
    public void editarRecusaCategoriaNaoEscolhidaEHoraVazia() {
        String id = banco().inserirAgendamentoR(dia(0), "Selecionar Categoria:", "#000000", "", "", "", "", "");
        // Sets the row directly: event at 08:10, notification at 08:00, repeat "10".
        banco().alterarAgendamento(id, dia(0), "Selecionar Categoria:", "#000000", "", "08:10:00", "08:00:00", "", "", "10", "",
                RuntimeEnvironment.getApplication());
        PrincipalActivity principal = TesteApp.iniciar();
        verAgendamento(principal).findViewById(R.id.image_botao_alterar_visualizar).performClick();
        FormAgendamentoActivity form = formAberto(principal);
        shadowOf(form).clickMenuItem(R.id.action_alterarconfirma);
        assertEquals("Campo Obrigatório: \n Selecionar Categoria:", shadowOf(ultimoDialogo()).getMessage());

        escolherCategoria(form, "Hidratação");
        ((EditText) form.findViewById(R.id.edt_horario)).setText("");
        shadowOf(form).clickMenuItem(R.id.action_alterarconfirma);
        assertEquals("A hora do evento está anterior a hora da notificação. \nAjuste um dos dois campos!",
                shadowOf(ultimoDialogo()).getMessage());
        assertEquals("Selecionar Categoria:", banco().buscarInfoAgendamento(id, "").get(2));
    }

    @Test
    public void novoSemSalvarNaoDeixaRegistro() {
        PrincipalActivity principal = TesteApp.iniciar();
        shadowOf(principal).clickMenuItem(R.id.action_addage);
        TesteApp.esperar();
        ActivityController<FormAgendamentoActivity> form = Robolectric.buildActivity(FormAgendamentoActivity.class,
                shadowOf(principal).getNextStartedActivity()).setup();
        form.recreate(); // a tela girou
        // One row exists while the form is open, also after recreation.
        assertEquals(1, DatabaseUtils.queryNumEntries(banco().getReadableDatabase(), "agendamento"));
        form.get().onBackPressed();
        form.pause().stop().destroy();
        // After back and destroy the table is empty again.
        assertEquals(0, DatabaseUtils.queryNumEntries(banco().getReadableDatabase(), "agendamento"));
    }

    @Test
    public void verAgendamentoMarcaProdutoUsadoEEditaAnotacao() throws Exception {
        novoProduto();
        PrincipalActivity principal = TesteApp.iniciar();
        String id = agendar(principal, 1, "Hidratação");
        AlertDialog ver = verAgendamento(principal);
        Button usar = usar(ver);
        assertEquals("Toque para USAR", usar.getText().toString());
        usar.performClick();
        assertEquals("Toque para NÃO USAR", usar.getText().toString());
        // Column 4 switches between the two stored texts on each tap.
        assertEquals("USADO", usado(id));
        usar.performClick();
        assertEquals("NÂO USADO", usado(id));

        // Tapping the annotation header shows the annotation text.
        ver.findViewById(R.id.inicio_anotacao_linear).performClick();
        TextView anotacao = ver.findViewById(R.id.anotacao_inicio);
        assertEquals(View.VISIBLE, anotacao.getVisibility());
        ver.findViewById(R.id.alterar_anotacao_inicio).performClick();
        TesteApp.esperar();
        AlertDialog editar = ultimoDialogo();
        ((EditText) shadowOf(editar).getView()).setText("Enxaguar bem");
        tocar(editar, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enxaguar bem", anotacao.getText().toString());
        assertEquals("Enxaguar bem", banco().buscareventosAnotacao(id));
    }

    @Test
    public void produtoDeDiaPassadoMarcaUseiEDepoisFicaFixo() throws Exception {
        novoProduto();
        PrincipalActivity principal = TesteApp.iniciar();
        String id = agendar(principal, -1, "Hidratação");
        Button usei = usar(verAgendamento(principal));
        assertEquals("Toque se USEI", usei.getText().toString());
        usei.performClick();
        assertEquals("USADO", usado(id));
        usei = usar(verAgendamento(principal)); // de novo: fica o que foi marcado
        assertEquals("USADO", usei.getText().toString());
        assertFalse(usei.isEnabled());
    }

    @Test
    public void gratisRecusaSemCategoriaSegundoNoDiaSomHoraRepeticaoEDatas() throws Exception {
        PrincipalActivity principal = TesteApp.iniciar();
        FormAgendamentoActivity form = abrirForm(principal, 1);
        shadowOf(form).clickMenuItem(R.id.action_adicionarproduto);
        TesteApp.esperar();
        assertEquals("Campo Obrigatório: \n Selecionar Categoria:", shadowOf(ultimoDialogo()).getMessage());
        assertTrue(banco().buscarInfoAgendamento("", dia(1)).isEmpty());

        form.findViewById(R.id.btn_selecionarsom_notificacao).performClick();
        vePremium();
        assertNull(shadowOf(form).getNextStartedActivity());
        form.findViewById(R.id.edt_notificar_antes).performClick();
        vePremium();
        Spinner repetir = form.findViewById(R.id.spinner_minutorepetir_notificacao);
        repetir.setSelection(2);
        TesteApp.esperar();
        vePremium();
        // The refused change leaves the repeat at "10".
        assertEquals("10", repetir.getSelectedItem());

        escolherCategoria(form, "Hidratação");
        salvar(form, R.id.action_adicionarproduto);
        assertEquals(10, banco().buscarInfoAgendamento("", dia(1)).size());
        shadowOf(principal).clickMenuItem(R.id.action_addage); // segundo agendamento no dia
        TesteApp.esperar();
        vePremium();
        // The gate opened no form.
        assertNull(shadowOf(principal).getNextStartedActivity());

        shadowOf(principal).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null); // o Início recarrega
        verAgendamento(principal).findViewById(R.id.image_botao_alterar_visualizar).performClick();
        formAberto(principal).findViewById(R.id.btn_maisdata_agendamento).performClick(); // mudar a data
        TesteApp.esperar();
        vePremium();
        FormAgendamentoActivity outro = abrirForm(principal, 1);
        outro.findViewById(R.id.btn_maisdata_agendamento).performClick();
        TesteApp.esperar();
        // dia(1) already has the appointment saved above.
        celula(ultimoDialogo().findViewById(R.id.calendar_view), dia(1)).performClick(); // dia já agendado
        tocar(ultimoDialogo(), AlertDialog.BUTTON_POSITIVE);
        vePremium();
        // Still exactly one appointment on that day.
        assertEquals(10, banco().buscarInfoAgendamento("", dia(1)).size());
    }

    @Test
    public void premiumFazSegundoNoDiaMudaSomHoraERepeticao() throws Exception {
        banco().alterarBanner("1");
        PrincipalActivity principal = TesteApp.iniciar();
        agendar(principal, 1, "Hidratação");
        FormAgendamentoActivity form = abrirForm(principal, 0);
        escolherCategoria(form, "Nutrição");
        form.findViewById(R.id.btn_selecionarsom_notificacao).performClick();
        Intent som = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, som.getAction());
        // An empty result intent carries no ringtone, which is stored as "Sem som" below.
        shadowOf(form).receiveResult(som, Activity.RESULT_OK, new Intent()); // escolheu silêncio
        Spinner repetir = form.findViewById(R.id.spinner_minutorepetir_notificacao);
        repetir.setSelection(2);
        TesteApp.esperar();
        assertEquals("30", repetir.getSelectedItem());
        mudarHora(form, R.id.edt_notificar_antes, 9, 0); // depois do evento (08:10): recusado
        shadowOf(form).clickMenuItem(R.id.action_adicionarproduto);
        TesteApp.esperar();
        assertEquals("A hora do evento está anterior a hora da notificação. \nAjuste um dos dois campos!",
                shadowOf(ultimoDialogo()).getMessage());
        assertEquals(10, banco().buscarInfoAgendamento("", dia(1)).size());

        mudarHora(form, R.id.edt_horario, 9, 30);
        salvar(form, R.id.action_adicionarproduto);
        ArrayList<String> info = banco().buscarInfoAgendamento("", dia(1));
        // The second appointment's entries start at index 10: 12 is the category, 15 the event
        // time, 16 the notification time, 17 the sound and 19 the repeat.
        assertEquals(Arrays.asList("Nutrição", "09:30:00", "09:00:00", "Sem som", "sim", "30"),
                Arrays.asList(info.get(12), info.get(15), info.get(16), info.get(17), info.get(18), info.get(19)));

        verAgendamento(principal).findViewById(R.id.image_botao_alterar_visualizar).performClick();
        formAberto(principal).findViewById(R.id.btn_maisdata_agendamento).performClick(); // mudar a data
        TesteApp.esperar();
        // With premium, the date button opens a date picker instead of the premium dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
    }
}
