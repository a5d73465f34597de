/*
 * Checks under Robolectric that PalestranteAgendaAdapter lays out one row per speaker, shows the
 * nopicture placeholder, accepts a null list and passes row clicks on. The helper show mounts an
 * adapter in a RecyclerView on a started activity and runs the main looper so layout happens
 * before the rows are read. The helper palestrante builds speakers whose avatar addresses point at
 * a local port.
 */
package br.com.beltebex.project.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.beltebex.project.Classes.Palestrante;
import br.com.beltebex.project.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PalestranteAgendaAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call replaces the activity's content view, so a second call drops the previous
     * RecyclerView.
     */
    private RecyclerView show(PalestranteAgendaAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Idling the main looper runs the pending layout pass; before it, the RecyclerView may
        // have no child rows to read.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    private static Palestrante palestrante(String nome, String empresa, String cargo) {
        Palestrante p = new Palestrante();
        p.Nome = nome;
        p.Empresa = empresa;
        p.Cargo = cargo;
        // The address is built from the name, so each speaker's address differs, yet every row is
        // still expected to show the placeholder.
        p.AvatarThumb = "http://localhost:1/" + nome + ".png";
        return p;
    }

    @Test
    public void listsOneRowPerSpeakerWithThePlaceholderAndNoneForANullList() {
        List<Palestrante> list = Arrays.asList(palestrante("Ana", "Beltebex", "CTO"), palestrante("Bruno", "Acme", "Dev"));
        RecyclerView recyclerView = show(new PalestranteAgendaAdapter(activity, list));

        assertEquals(2, recyclerView.getChildCount());
        for (int i = 0; i < list.size(); i++) {
            View row = recyclerView.getChildAt(i);
            assertEquals(list.get(i).Nome, ((TextView) row.findViewById(R.id.tv_nome)).getText().toString());
            assertEquals(list.get(i).Empresa, ((TextView) row.findViewById(R.id.tv_empresa)).getText().toString());
            assertEquals(list.get(i).Cargo, ((TextView) row.findViewById(R.id.tv_cargo)).getText().toString());
            ImageView image = row.findViewById(R.id.img_perfil);
            // getCreatedFromResId names the resource the drawable came from, so this proves the
            // row shows nopicture rather than a loaded image.
            assertEquals(R.drawable.nopicture, shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        // A null list gives zero items and no rows, and no exception.
        RecyclerView empty = show(new PalestranteAgendaAdapter(activity, null));
        assertEquals(0, empty.getAdapter().getItemCount());
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void rowClickGoesToTheListenerWithItsPosition() {
        PalestranteAgendaAdapter adapter = new PalestranteAgendaAdapter(activity,
                Arrays.asList(palestrante("Ana", "Beltebex", "CTO"), palestrante("Bruno", "Acme", "Dev")));
        RecyclerView recyclerView = show(adapter);
        View second = recyclerView.getChildAt(1);
        View first = recyclerView.getChildAt(0);

        // No listener is set yet, so this click must simply be ignored; the test fails if it
        // throws.
        first.performClick();

        // An array lets the lambda store the view and position, because locals captured by a
        // lambda must be effectively final.
        final Object[] clicked = new Object[2];
        // The rows were bound before this call, so the test passes only if a row finds the
        // listener at click time.
        adapter.setmAdapterOnClickListener((view, position) -> {
            clicked[0] = view;
            clicked[1] = position;
        });
        second.performClick();
        assertSame(second, clicked[0]);
        // The literal 1 is boxed to Integer and compared with the recorded boxed position.
        assertEquals(1, clicked[1]);
    }
}
