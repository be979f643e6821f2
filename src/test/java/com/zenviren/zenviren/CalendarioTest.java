/*
 * Drives the calendar screen through the booking helpers of AgendamentoTest. One test books a
 * "Hidratação" appointment and expects only that day's cell to be highlighted, with a tap on the
 * cell listing the booking. The other leaves the booking form without saving and expects nothing
 * in the start list or on the calendar.
 */
package com.zenviren.zenviren;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenviren.zenviren.AgendamentoTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Calendário, and only active ("sim") appointments in the lists. */
@RunWith(RobolectricTestRunner.class)
public class CalendarioTest {

    /**
     * A cell counts as marked when its drawable state holds the library's highlighted attribute;
     * the loop returns at the first match and gives false for a cell that has none.
     */
    static boolean marcado(View celula) {
        for (int estado : celula.getDrawableState()) {
            if (estado == R.attr.tsquare_state_highlighted) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void diasComAgendamentoMarcadosEDiaEscolhidoLista() throws Exception {
        PrincipalActivity principal = TesteApp.iniciar();
        agendar(principal, 1, "Hidratação");
        TesteApp.abrirMenu(principal, R.id.nav_calendario);
        CalendarPickerView calendario = principal.findViewById(R.id.calendar_calendario);
        assertTrue(marcado(celula(calendario, dia(1))));
        // The neighbouring day must stay plain, which shows the marking is made per date and not
        // for the whole grid.
        assertFalse(marcado(celula(calendario, dia(2))));

        // Tapping the cell selects that date and fills lista_calendario with its appointments.
        celula(calendario, dia(1)).performClick();
        ListView lista = principal.findViewById(R.id.lista_calendario);
        assertEquals(1, lista.getAdapter().getCount());
        View evento = lista.getAdapter().getView(0, null, lista);
        assertEquals("Hidratação", ((TextView) evento.findViewById(R.id.eventoTxt_inicio)).getText().toString());
    }

    @Test
    public void agendamentoNaoSalvoNaoApareceNemConta() throws Exception {
        PrincipalActivity principal = TesteApp.iniciar();
        FormAgendamentoActivity form = abrirForm(principal, 1);
        escolherCategoria(form, "Hidratação");
        form.onBackPressed(); // sai sem salvar
        // Robolectric does not pass results between activities, so the cancelled result is handed
        // to the main activity by hand.
        shadowOf(principal).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
        TesteApp.esperar();
        assertTrue(form.isFinishing());
        assertEquals(0, ((ListView) principal.findViewById(R.id.lista_inicio)).getAdapter().getCount());
        assertNotNull(abrirForm(principal, 0)); // o gratuito ainda pode agendar no dia

        TesteApp.abrirMenu(principal, R.id.nav_calendario);
        CalendarPickerView calendario = principal.findViewById(R.id.calendar_calendario);
        // A booking left unsaved must neither highlight its day nor be listed when that day is
        // tapped.
        assertFalse(marcado(celula(calendario, dia(1))));
        celula(calendario, dia(1)).performClick();
        assertEquals(0, ((ListView) principal.findViewById(R.id.lista_calendario)).getAdapter().getCount());
    }
}
