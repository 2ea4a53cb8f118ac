// Shared by the form pages. The app adds its bridge as "General" or "Rwe", then calls init(...) with the
// values of the fields marked data-init (in page order) and setValue(name, value) for each field to restore.
var bridge = window.General || window.Rwe;

function fields() {
    var values = {};
    var inputs = document.querySelectorAll('input, select, textarea');
    for (var i = 0; i < inputs.length; i++) if (inputs[i].name) values[inputs[i].name] = inputs[i].value;
    return values;
}

function setValue(name, value) {
    var input = document.getElementsByName(name)[0];
    if (input) input.value = value;
}

function init() {
    var inputs = document.querySelectorAll('[data-init]');
    for (var i = 0; i < arguments.length && i < inputs.length; i++) inputs[i].value = arguments[i];
}

function sendForm() { bridge.send(JSON.stringify(fields()), null, null); }
function photo(id) { bridge.takePhoto(id, JSON.stringify(fields())); }
function recognize(id) { bridge.textRecognition(id, JSON.stringify(fields())); }
function showHistory(kind) { bridge.history(kind); }
function closeForm() { bridge.cancel(); }
