package cz.velverio.tg.app.main.person.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.accompanist.appcompattheme.AppCompatTheme

import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.Result2

/**
 * Composable function to display a list of persons.
 *
 * @param deletePerson Function to delete a person.
 * @param personListResult [Result2] object containing the list of persons.
 */
@Composable
fun PersonListScreen(deletePerson: (Person) -> Unit, personListResult: Result2<List<Person>>) {
    // AppCompatTheme builds the Material theme from the host's AppCompat theme.
    AppCompatTheme { PersonListScaffold(personListResult, deletePerson) }
}

/**
 * Scaffold component for displaying the person list screen.
 *
 * @param personListResult [Result2] object containing the list of persons.
 * @param deletePerson Function to delete a person.
 */
@Composable
private fun PersonListScaffold(personListResult: Result2<List<Person>>, deletePerson: (Person) -> Unit) {
    Scaffold {
        // it is the Scaffold's content padding, which the Column below applies.
        PersonListContent(personListResult, deletePerson, it)
    }
}

/**
 * Content component for displaying the person list.
 *
 * @param personListResult [Result2] object containing the list of persons.
 * @param deletePerson Function to delete a person.
 * @param paddingValues Padding values for the content.
 */
@Composable
private fun PersonListContent(
    personListResult: Result2<List<Person>>,
    deletePerson: (Person) -> Unit,
    paddingValues: PaddingValues
) {
    Column(modifier = Modifier.padding(paddingValues)) {
        when (personListResult.status) {
            Result2.Status.SUCCESS -> LazyColumn(content = {
                addPersonItems(personListResult, deletePerson)
            })
            Result2.Status.ERROR -> Text("Error")
            Result2.Status.LOADING -> Text("Loading...")
        }
    }
}

/**
 * Extension function for adding person items to a LazyListScope.
 *
 * @param personListResult [Result2] object containing the list of persons.
 * @param deletePerson Function to delete a person.
 */
private fun LazyListScope.addPersonItems(
    personListResult: Result2<List<Person>>,
    deletePerson: (Person) -> Unit
) {
    // Only the SUCCESS branch calls this, so it relies on data being a non-null list of Person
    // whenever status is SUCCESS; null data throws here.
    val personList = personListResult.data!! as List<Person>
    // Rows are addressed by position, so deleting one shifts the later rows to new indices. An
    // empty list draws no rows and no placeholder.
    items(personList.size) { index ->
        val person = personList[index]
        Text(text = person.toString())
        Divider(thickness = 2.dp)
        // The click handler captures this row's Person object, so the delete acts on that object
        // rather than on an index.
        Button(
            onClick = { deletePerson(person) },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Delete") }
    }
}
