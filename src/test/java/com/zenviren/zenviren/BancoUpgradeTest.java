/*
 * Checks that DatabaseHandler carries forward a database written in the version 2 layout, and that
 * a fresh database gets the stock categories. The first test builds the old tables by hand through
 * SQLiteDatabase, adds one appointment for tomorrow and stamps version 2. It then starts the app,
 * steps the start screen forward a day and reads the appointment back, first from the list and
 * then through DatabaseHandler queries. Last, it scans Robolectric's shadow AlarmManager for an
 * alarm aimed at that appointment. The second test only compares category names and colours on a
 * new database.
 */
package com.zenviren.zenviren;

import android.app.AlarmManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.notificacao.SampleAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BancoUpgradeTest {

    @Test
    public void atualizarDaVersao2MantemDadosPreencheColunasEArmaAlarmes() throws Exception {
        // Calendar.add carries over month and year, so a run on the last day of a month still
        // yields a valid next day; the text uses the yyyy-MM-dd form that the queries below are
        // called with.
        Calendar amanha = Calendar.getInstance();
        amanha.add(Calendar.DAY_OF_MONTH, 1);
        String dia = new SimpleDateFormat("yyyy-MM-dd").format(amanha.getTime());
        Context ctx = RuntimeEnvironment.getApplication();
        // The test relies on this being the file DatabaseHandler opens; under any other name the
        // handler would see an empty database and none of the old rows.
        SQLiteDatabase v2 = ctx.openOrCreateDatabase("agendacapilarsqlite", Context.MODE_PRIVATE, null);
        // These tables lack columns such as hora_evento and ativo, which later code writes into
        // agendamento, so reading them back afterwards shows what the upgrade added.
        for (String sql : new String[]{
                "CREATE TABLE produtos(_id INTEGER PRIMARY KEY AUTOINCREMENT,nome TEXT,marca TEXT,datavalidade TEXT,categoria TEXT,anotacao TEXT,imagemproduto TEXT,deletado TEXT)",
                "CREATE TABLE categoria(_id INTEGER PRIMARY KEY AUTOINCREMENT,nomecat TEXT,corcat TEXT,deletadocate TEXT)",
                "CREATE TABLE agendamento(_id INTEGER PRIMARY KEY AUTOINCREMENT,dataagen TEXT,categoriaagen TEXT,corcatagen TEXT)",
                "CREATE TABLE produtoagen(_id INTEGER PRIMARY KEY AUTOINCREMENT,nomeprodagen TEXT,cateprodagen TEXT,usadoprodagen TEXT,dataagenagen TEXT,fotoprodagen TEXT)",
                "CREATE TABLE notificacao(_id INTEGER PRIMARY KEY AUTOINCREMENT,hora_notif TEXT,diasantes_notif TEXT)",
                "CREATE TABLE banner(_id INTEGER PRIMARY KEY AUTOINCREMENT,comproubanner TEXT)",
                "CREATE TABLE conf(_id INTEGER PRIMARY KEY AUTOINCREMENT,primeiravezconf TEXT)",
                "INSERT INTO notificacao(hora_notif,diasantes_notif) VALUES('07:30:00','5')",
                "INSERT INTO banner(comproubanner) VALUES('0')",
                "INSERT INTO conf(primeiravezconf) VALUES('2')",
                "INSERT INTO categoria(nomecat,corcat,deletadocate) VALUES('Hidratação','#f01a1a','0')"}) {
            v2.execSQL(sql);
        }
        // The date is bound as a parameter, so the stored text is exactly the string the lookups
        // below pass in.
        v2.execSQL("INSERT INTO agendamento(dataagen,categoriaagen,corcatagen) VALUES(?,'Hidratação','#f01a1a')", new Object[]{dia});
        v2.execSQL("INSERT INTO produtoagen(nomeprodagen,cateprodagen,usadoprodagen,dataagenagen) VALUES('Máscara','Hidratação','NÂO USADO',?)", new Object[]{dia});
        // The version stamp is what makes the file count as older when DatabaseHandler opens it.
        v2.setVersion(2);
        // Closing releases the file before the app opens its own connection to it.
        v2.close();

        PrincipalActivity a = TesteApp.iniciar();
        // The appointment is for tomorrow, so the start screen, which opens on today, needs one
        // step forward before its list can show it.
        a.findViewById(R.id.btn_aumentardata).performClick();
        ListView lista = a.findViewById(R.id.lista_inicio);
        assertEquals("Hidratação", InicioTest.texto(lista.getAdapter().getView(0, null, lista), R.id.eventoTxt_inicio));

        DatabaseHandler db = new DatabaseHandler(ctx);
        // The id is "1" because this was the only insert into an AUTOINCREMENT table. The values
        // after the colour are fields the old table did not have; the "07:30:00" among them
        // matches the hora_notif row seeded above.
        assertEquals(Arrays.asList("1", dia, "Hidratação", "#f01a1a", null, "07:40:00", "07:30:00", "Toque padrão...", "sim", "10"),
                db.buscarInfoAgendamento("", dia));
        // Products are looked up by the appointment id, so the one produtoagen row must come back
        // tied to id "1".
        android.database.Cursor produtos = db.getAllProdAgenCursor("1");
        assertEquals(1, produtos.getCount());
        produtos.close();
        // The notification row keeps its two old values and gains three more, which come from the
        // upgrade.
        assertEquals(Arrays.asList("07:30:00", "5", "Toque padrão...", "10", "07:40:00"), db.buscaNotificacao());

        // The expected trigger is tomorrow at the seeded 07:30:00. Milliseconds stay as
        // Calendar.getInstance set them, which is why the comparison below divides both sides by
        // 1000.
        amanha.set(Calendar.HOUR_OF_DAY, 7);
        amanha.set(Calendar.MINUTE, 30);
        amanha.set(Calendar.SECOND, 0);
        boolean armado = false;
        // With |= a single matching alarm is enough, whatever order the shadow lists them in.
        for (ShadowAlarmManager.ScheduledAlarm alarme : shadowOf(ctx.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // The saved intent is read back from the PendingIntent to check the receiver class and
            // the id extra.
            android.content.Intent intent = shadowOf(alarme.operation).getSavedIntent();
            armado |= intent.getComponent().getClassName().equals(SampleAlarmReceiver.class.getName())
                    && "1".equals(intent.getStringExtra("id"))
                    && alarme.triggerAtTime / 1000 == amanha.getTimeInMillis() / 1000;
        }
        assertTrue(armado);
    }

    @Test
    public void cincoCategoriasIniciais() {
        // A new handler on a fresh application database gets only the seeded rows.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Index 0 is the prompt entry, so the five stock categories sit at indexes 1 to 5.
        assertEquals(Arrays.asList("Selecionar Categoria:", "Hidratação", "Nutrição", "Reconstrução", "Umectação", "Outros"),
                db.buscaCategorias());
        String[] cores = {"#f01a1a", "#952673", "#319d41", "#3e51fe", "#e462f5"};
        // The offset i + 1 skips the prompt; for example, i = 0 checks that "Hidratação" maps to
        // "#f01a1a".
        for (int i = 0; i < cores.length; i++) {
            assertEquals(cores[i], db.buscaCategoriaSelec(db.buscaCategorias().get(i + 1)));
        }
    }
}
