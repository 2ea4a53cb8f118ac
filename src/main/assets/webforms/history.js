// Shared by the history pages. The app adds its bridge as "History" and calls fill(title, readonly, dictionary)
// with the filled protocol as a list of {name: value} objects, where {title: text} starts a section.
function esc(text) {
    return String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
}

function fill(title, readonly, dictionary) {
    var html = '<h3>' + esc(title) + '</h3><table>';
    dictionary.forEach(function (pair) {
        for (var name in pair) html += name == 'title'
            ? '<tr><th colspan="2">' + esc(pair[name]) + '</th></tr>'
            : '<tr><td>' + esc(name) + '</td><td>' + esc(pair[name]) + '</td></tr>';
    });
    document.getElementById('protocol').innerHTML = html + '</table>';
}
